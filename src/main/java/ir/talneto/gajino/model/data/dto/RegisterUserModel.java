/*
 * Carries the data for registering a user: avatar, grade and field ids, names, birthday, gender,
 * and province and city ids. RegisterUserModelBuilder creates it through the all-argument
 * constructor, and each field also has a getter and a setter.
 */
package ir.talneto.gajino.model.data.dto;

public class RegisterUserModel {
    private long avatarId;
    private long gradeId;
    private long fieldId;
    private String firstName;
    private String lastName;
    /**
     * Stored as the given string, and no date format is checked here.
     */
    private String birthDay;
    /**
     * The Boolean and Long types let gender, province and city be null, while the primitive ids
     * default to 0.
     */
    private Boolean gender;
    private Long provinceId;
    private Long cityId;

    /**
     * Argument order matters: birthDay comes before gender, and provinceId before cityId. Swapping
     * two String or two Long arguments would still compile but would store the wrong values.
     */
    public RegisterUserModel(long avatarId, long gradeId, long fieldId, String firstName, String lastName, String birthDay, Boolean gender, Long provinceId, Long cityId) {
        this.avatarId = avatarId;
        this.gradeId = gradeId;
        this.fieldId = fieldId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDay = birthDay;
        this.gender = gender;
        this.provinceId = provinceId;
        this.cityId = cityId;
    }

    public long getAvatarId() {
        return avatarId;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public Long getCityId() {
        return cityId;
    }

    public long getFieldId() {
        return fieldId;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getGender() {
        return gender;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setAvatarId(long avatarId) {
        this.avatarId = avatarId;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setFieldId(long fieldId) {
        this.fieldId = fieldId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }
}
