/*
 * Source-retained StringDef that, through lint only, limits annotated Strings to the lowercase
 * words bullet, push and deeplink.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({NotificationType.BULLET, NotificationType.PUSH, NotificationType.DEEPLINK})
public @interface NotificationType {
    String BULLET = "bullet";
    String PUSH = "push";
    String DEEPLINK = "deeplink";
}
