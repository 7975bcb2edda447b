package ir.talneto.gajino.model.data.dto

import androidx.annotation.Keep

/**
 * Example:
 """

  "title": "حسابان 2",
  "masterId": 1,
  "academicYearId": 1,
  "bannerCode": "math2_summer_95",
  "color": "#E45632",
  "courseCategoryId": 3,
  "courseCategoryTitle": "تابستان",
  "coverCode": "math2_summer_95",
  "description": "" ,
  "fileName": "",
  "gradeFieldId": 2,
  "id": 8,
  "priority": 10,
  "promoteInApp": true,
  "promoteInSite": true
"""

 */
@Keep
data class VideoServiceCategoryItem(

         val title: String,
         val masterId: Int,
         val academicYearId: Int,
         val bannerCode: String,
         val color: String,
         val courseCategoryId: Int,
         val courseCategoryTitle: String,
         val coverCode: String,
         val description: String,
         val fileName: String,
         val gradeFieldId: Int,
         val id: Int,
         val priority: Int,
         val promoteInApp: Boolean,
         val promoteInSite: Boolean,
         val items: ArrayList<ItemsParent>

)
