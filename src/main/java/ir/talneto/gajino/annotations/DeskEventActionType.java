/*
 * Source-retained IntDef, so only lint, never the runtime, limits annotated ints to None 0,
 * InternalLink 1 or ExternalLink 2.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        DeskEventActionType.None,
        DeskEventActionType.InternalLink,
        DeskEventActionType.ExternalLink
})
public @interface DeskEventActionType {
    int None = 0;
    int InternalLink = 1;
    int ExternalLink = 2;
}
