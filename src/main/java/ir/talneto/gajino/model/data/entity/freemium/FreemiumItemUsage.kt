/*
 * Pairs a use value with a count for five features; only videoUse and videoCount are mutable.
 */
package ir.talneto.gajino.model.data.entity.freemium

class FreemiumItemUsage(
    val libraryUse: Int,
    val selfExamUse: Int,
    val turboExamUse: Int,
    val exerciseSolutionUse: Int,
    var videoUse: Int,
    val libraryCount: Int,
    val selfExamCount: Int,
    val turboExamCount: Int,
    val exerciseSolutionCount: Int,
    var videoCount: Int,
){

}
