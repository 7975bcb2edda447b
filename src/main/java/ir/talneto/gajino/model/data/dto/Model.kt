/*
 * Declares a class whose constructor takes a single string argument.
 */
package ir.talneto.gajino.model.data.dto

class Model (sku:String)
