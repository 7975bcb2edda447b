/*
 * List of exam night items, as an ArrayList subclass that fixes the element type.
 */
package ir.talneto.gajino.model.data.dto

import java.util.ArrayList

class ExamNightBean: ArrayList<ExamNightBeanItem>()
