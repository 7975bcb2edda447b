/*
 * Holds the outcome of checking a candidate code as an int result and a message.
 */
package ir.talneto.gajino.model.data.dto;

public class ValidateCandidateCodeDTO {
    /**
     * Starts at -1, so an instance whose result was never set reads -1 instead of 0.
     */
    private int candidateResult = -1;
    private String message;

    public int getCandidateResult() {
        return candidateResult;
    }

    public String getMessage() {
        return message;
    }

    public void setCandidateResult(int candidateResult) {
        this.candidateResult = candidateResult;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
