/*
 * Declares an empty class with no fields, methods or data-class behavior.
 */
package ir.talneto.gajino.model.data.dto

 class LearnVideoBean {


}
