/*
 * Source-retained StringDef of sixteen landing route strings, each a lowercase path of one to
 * three slash-separated segments, such as profile/setting/update. Lint limits annotated String
 * values to these constants, but a string built at run time is never checked against them.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        NotificationLanding.NOTIFICATION_CONTACT_US,
        NotificationLanding.NOTIFICATION_NOTEBOOK,
        NotificationLanding.NOTIFICATION_BOOK_LIBRARY,
        NotificationLanding.NOTIFICATION_BOOK_DETAIL,
        NotificationLanding.NOTIFICATION_EDIT_PROFILE,
        NotificationLanding.NOTIFICATION_INVITE_FRIENDS,
        NotificationLanding.NOTIFICATION_JOURNEY,
        NotificationLanding.NOTIFICATION_EXAM_NIGHT,
        NotificationLanding.NOTIFICATION_SELF_EXAM_SELECT_BOOK,
        NotificationLanding.NOTIFICATION_DESK,
        NotificationLanding.NOTIFICATION_BOOK_STORE,
        NotificationLanding.NOTIFICATION_PACKAGE,
        NotificationLanding.NOTIFICATION_SETTING_UPDATE,
        NotificationLanding.NOTIFICATION_ONLINE_EXAM,
        NotificationLanding.NOTIFICATION_VIDEO_COURSE,
        NotificationLanding.NOTIFICATION_HELP_DESK,
})
public @interface NotificationLanding {
    // Distinct from NOTIFICATION_HELP_DESK: this one carries the profile/ prefix, so equals
    // between the two is always false and code matching landings must handle both.
    String NOTIFICATION_CONTACT_US = "profile/contactus";
    String NOTIFICATION_NOTEBOOK = "notebook";
    String NOTIFICATION_BOOK_LIBRARY = "ebooklibrary/booklibrary";
    String NOTIFICATION_BOOK_DETAIL = "ebooklibrary/bookdetail";
    String NOTIFICATION_EDIT_PROFILE = "profile/editprofile";
    String NOTIFICATION_INVITE_FRIENDS = "profile/customerreference";
    String NOTIFICATION_JOURNEY = "journey";
    String NOTIFICATION_EXAM_NIGHT = "examnight";
    String NOTIFICATION_SELF_EXAM_SELECT_BOOK = "selfexam/selectbook";
    // Starts with library/, not ebooklibrary/ like the book entries, so a prefix test for
    // ebooklibrary does not match it.
    String NOTIFICATION_DESK = "library/desk";
    String NOTIFICATION_BOOK_STORE = "ebooklibrary/bookstore";
    String NOTIFICATION_PACKAGE = "profile/package";
    String NOTIFICATION_SETTING_UPDATE = "profile/setting/update";
    String NOTIFICATION_ONLINE_EXAM = "onlineexam";
    String NOTIFICATION_VIDEO_COURSE = "videocourse";
    String NOTIFICATION_HELP_DESK = "contactus";
}
