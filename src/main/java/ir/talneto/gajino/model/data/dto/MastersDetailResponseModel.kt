/*
 * Holds one master's profile as immutable data, with education and experience lists grouped under
 * the educationAndExperience property by the nested classes.
 */
package ir.talneto.gajino.model.data.dto

data class MastersDetailResponseModel(
    val avatarUrl: String,
    val code: Int,
    val description: String,
    val educationAndExperience: EducationAndExperience,
    val educationAndExperienceJson: String,
    val fatherName: String,
    val firstName: String,
    val gradeFieldIdsCsv: String,
    val gradeFieldList: List<Int>,
    val id: Int,
    val isShow : Boolean,
    val lastName: String,
    val lessonTitle: String,
    val nationalCode: String,
    val rowVersion: String
) {
    /**
     * These nested types are plain classes, not data classes, so they compare by reference, unlike
     * the enclosing type.
     */
    class EducationAndExperience(
        val masterEducation: List<MasterEducation>,
        val masterExperience: List<MasterExperience>
    )

    class MasterEducation(
        val level: String,
        val university: String
    )

    class MasterExperience(
        val placeWork: String,
        val title: String
    )
}
