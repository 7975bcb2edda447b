/*
 * Holds a candidate id and a candidate code behind one getter and one setter each. The id defaults
 * to 0 and the code to null until they are set.
 */
package ir.talneto.gajino.model.data.dto;

public class RegisterInVendorDTO {

    private long candidateId;
    private String candidateCode;

    public String getCandidateCode() {
        return candidateCode;
    }

    public long getCandidateId() {
        return candidateId;
    }

    public void setCandidateCode(String candidateCode) {
        this.candidateCode = candidateCode;
    }

    public void setCandidateId(long candidateId) {
        this.candidateId = candidateId;
    }
}
