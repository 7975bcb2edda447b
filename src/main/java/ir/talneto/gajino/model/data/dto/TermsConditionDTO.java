package ir.talneto.gajino.model.data.dto;

/**
 * Terms text of the online exam.
 */
public class TermsConditionDTO {
    private String text;

    public String getText() {
        return text;
    }
}
