/*
 * A compound view that shows like and dislike buttons with a like count for one piece of content,
 * and sends the user's choice to the server. Its state is either set directly through the
 * four-argument initData or fetched with getUserContentLike through the two-argument initData.
 * Each click sends the toggled choice through addUserContentLike, and the server's reply
 * overwrites likeCount, isUserLike and isUserDisLike before updateLikeCount redraws the count and
 * icons. For content types 2, which both book entries use, the reply is also posted to
 * BookShelfFragment.updateLikeDislike.
 */
package ir.talneto.gajino.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.usercontentlike.UserContentLike
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment
import ir.talneto.gajino.util.CommonUtils

class CustomLikeDislike(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Maps each kind of content to the numeric content type sent to the server; BookShelf and
     * BookSingle share the value 2.
     */
    enum class LikeDislikeType(val value : Int) {
        BookShelf(2),
        BookSingle(2),
        Video(1)
    }

    private var likeCount = 0
    private var isUserLike = false
    private var isUserDisLike = false
    /**
     * Read once when the view is built, with 0 when no user id is stored, and sent with every like
     * or dislike.
     */
    private val userId = SettingHelper.getLong(context , SettingHelper.USER_ID , 0)
    private var contentType = -1
    /**
     * Stays -1 until an initData overload sets it, so it is sent as -1 if a click comes first.
     */
    private var contentId = -1
    private lateinit var userContentLike: UserContentLike
    private var isJourney = false

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_like_dislike , this , true)
        // Index 0 of the CustomLikeDislike styleable gives the content type, and it falls back to
        // 0 when the attribute is absent, replacing the initial -1.
        context.theme.obtainStyledAttributes(attrs , R.styleable.CustomLikeDislike , 0 , 0).apply {
            try {
                contentType = getInt(0 ,  0)
            } finally {
                recycle()
            }
        }
        setOnClick()
    }

    /**
     * Loads this user's like state and count for contentId and redraws on success. For video
     * content the last argument is 1 for a journey and 4 otherwise, and for all other types it is
     * 0.
     */
    private fun getUserContentLike() {
        GeneralService.getInstance().webService.getUserContentLike(
            1 ,
            contentType ,
            contentId,
            if (contentType == LikeDislikeType.Video.value)
                if (isJourney) 1 else 4 else 0
        ).enqueue(object : WebResponseCallback<UserContentLike>(App.getInstance()) {
            override fun onFailure() {
                CommonUtils.showCustomToast(context , "خطا در برقراری ارتباط با سرور")
            }

            override fun onResponse(response: WebResponse<UserContentLike>?) {
                if (response != null) {
                    // Assumes a non-null response always carries a non-null result.
                    userContentLike = response.result!!
                    likeCount = userContentLike.likeCount
                    isUserLike = userContentLike.like
                    isUserDisLike = userContentLike.disLike
                    updateLikeCount()
                }
            }
        })
    }

    /**
     * Sends the requested like and dislike flags and redraws from the server's reply, not from the
     * local values. mediaType is added only for video content, as 1 for a journey and 4 otherwise,
     * matching getUserContentLike.
     */
    private fun addUserContentLike(like : Boolean , disLike : Boolean) {
        val params = HashMap<String , Any>()
        params["contentType"] = contentType
        params["contentId"] = contentId
        params["userId"] = userId
        params["like"] = like
        params["disLike"] = disLike
        if (contentType == LikeDislikeType.Video.value) {
            if ( isJourney ) {
                params["mediaType"] = 1
            } else {
                params["mediaType"] = 4
            }
        }
        GeneralService.getInstance().webService.addUserContentLike(
            1,
            PostRequest.getRequestBody(params)
        ).enqueue(object : WebResponseCallback<UserContentLike>(App.getInstance()) {
            override fun onFailure() {
                CommonUtils.showCustomToast(context , "خطا در برقراری ارتباط با سرور")
            }

            override fun onResponse(response: WebResponse<UserContentLike>?) {
                if (response != null) {
                    userContentLike = response.result!!
                    likeCount = userContentLike.likeCount
                    isUserLike = userContentLike.like
                    isUserDisLike = userContentLike.disLike
                    updateLikeCount()
                    if (contentType == LikeDislikeType.BookSingle.value || contentType == LikeDislikeType.BookShelf.value) {
                        BookShelfFragment.updateLikeDislike.value = userContentLike
                    }
                }
            }
        })
    }

    private fun setOnClick() {
        findViewById<LinearLayout>(R.id.like_layout).setOnClickListener {
            like()
        }
        findViewById<AppCompatImageView>(R.id.dislike_img).setOnClickListener {
            dislike()
        }
    }

    /**
     * Toggles the like and always sends dislike as false. For example, when the user already likes
     * the content, this sends like=false and dislike=false. The icons change only after the server
     * answers.
     */
    private fun like() {
        isUserDisLike = false
        addUserContentLike(!isUserLike , false)
    }

    /**
     * Mirrors like(): toggles the dislike and always sends like as false.
     */
    private fun dislike() {
        isUserLike = false
        addUserContentLike(false , !isUserDisLike)
    }

    /**
     * Hides the count when it is zero or negative. Exactly one icon is highlighted when only one
     * flag is true; when both or neither are true, both icons show unselected.
     */
    private fun updateLikeCount() {
        if (likeCount > 0) {
            findViewById<AppCompatTextView>(R.id.like_count_txt).text = likeCount.toString()
            findViewById<AppCompatTextView>(R.id.like_count_txt).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.like_count_txt).visibility = View.GONE
        }
        when {
            isUserLike && !isUserDisLike -> {
                findViewById<AppCompatImageView>(R.id.like_img)
                    .setImageResource(R.drawable.ic_like_selected)
                findViewById<AppCompatImageView>(R.id.dislike_img)
                    .setImageResource(R.drawable.ic_dislike)
            }
            isUserDisLike && !isUserLike -> {
                findViewById<AppCompatImageView>(R.id.like_img)
                    .setImageResource(R.drawable.ic_like)
                findViewById<AppCompatImageView>(R.id.dislike_img)
                    .setImageResource(R.drawable.ic_dislike_selected)
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.like_img)
                    .setImageResource(R.drawable.ic_like)
                findViewById<AppCompatImageView>(R.id.dislike_img)
                    .setImageResource(R.drawable.ic_dislike)
            }
        }
    }

    /**
     * Sets the state from values the caller already has, without any network call.
     */
    fun initData(contentId: Int , likeCount : Int , isUserLike : Boolean , isUserDisLike : Boolean) {
        this.contentId = contentId
        this.likeCount = likeCount
        this.isUserLike = isUserLike
        this.isUserDisLike = isUserDisLike
        updateLikeCount()
    }

    /**
     * Sets the content and journey flag, then fetches the current state from the server.
     */
    fun initData(contentId: Int , isJourney : Boolean = false) {
        this.contentId = contentId
        this.isJourney = isJourney
        getUserContentLike()
    }
}
