/*
 * Holds one exam media group with its identifiers, title, description and a nullable list of its
 * videos.
 */
package ir.talneto.gajino.model.data.entity.video

import java.util.ArrayList

data class OnlineExamMediaGroupEntity(
    val id: String, val examId: Int?, val examMediaGroupDescription: String,
    val examMediaGroupId: Int, val examMediaGroupTitle: String, val videos: ArrayList<OnlineExamVideoEntity>?
)
