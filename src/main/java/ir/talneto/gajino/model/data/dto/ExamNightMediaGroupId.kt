/*
 * ArrayList subclass typed to hold ExamNightMediaGroupIdItem elements.
 */
package ir.talneto.gajino.model.data.dto

import java.util.ArrayList

class ExamNightMediaGroupId: ArrayList<ExamNightMediaGroupIdItem>()
