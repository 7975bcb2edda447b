/*
 * Source-retained IntDef of three payment providers numbered from 1, so an int left at its default
 * 0 is outside the set.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({PaymentProviderType.AsanPardakht, PaymentProviderType.TejaratElectronicParsian, PaymentProviderType.Sepehr})
public @interface PaymentProviderType {
    int AsanPardakht = 1;
    int TejaratElectronicParsian = 2;
    int Sepehr = 3;
}
