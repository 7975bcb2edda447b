package ir.talneto.gajino.model.data.dto

data class SolveExamBeanItem(
    val id: Int,
    val examMediaGroupId: Int,
    val happeningFromDate: String,
    val happeningToDate: String,
    val happeningFromTime: String,
    val happeningToTime: String,
    val lessonsCountString: String,
    val lessonCount: Int,
    val name: String,
    var tempVideoCount: Int
){
    // Prefers the numeric lesson count, then the temporary video count, then the given text
    @JvmName("getLessonCountText")
    fun getLessonCount(): String {
        // Zero or negative counts are treated as absent and fall through.
        if (lessonCount > 0) {
            return lessonCount.toString()
        }
        if (tempVideoCount > 0) {
            return tempVideoCount.toString()
        }
        // Used only when neither count is positive, e.g. lessonCount 0 and tempVideoCount 0;
        // otherwise lessonCount 0, tempVideoCount 5 gives "5".
        return lessonsCountString
    }
}
