package ir.talneto.gajino.model.data.dto;

/**
 * Terms text shown before buying a package and in the profile. The text may hold HTML.
 */
public class PackageTermsAndConditions {
    private String text;

    public String getText() {
        return text;
    }
}
