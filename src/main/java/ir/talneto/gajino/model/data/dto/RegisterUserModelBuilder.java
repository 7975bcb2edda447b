/*
 * Collects registration fields through chained setters and passes them to RegisterUserModel's
 * constructor in createRegisterUserModel. Fields that are never set stay 0 for ids and null for
 * the rest.
 */
package ir.talneto.gajino.model.data.dto;

public class RegisterUserModelBuilder {

    private long avatarId;
    private long gradeId;
    private long fieldId;
    private String firstName;
    private String lastName;
    private Boolean gender;
    private String birthDay;
    private Long provinceId;
    private Long cityId;

    /**
     * Passes birthDay before gender to match the constructor, even though the fields here are
     * declared the other way round. Each call builds a new model from the current values, so the
     * builder can be reused and its later changes don't affect models already built.
     */
    public RegisterUserModel createRegisterUserModel() {
        return new RegisterUserModel(avatarId, gradeId, fieldId, firstName, lastName, birthDay, gender, provinceId, cityId);
    }

    /**
     * Every setter returns this so that calls can be chained.
     */
    public RegisterUserModelBuilder setAvatarId(long avatarId) {
        this.avatarId = avatarId;
        return this;
    }

    public RegisterUserModelBuilder setBirthDay(String birthDay) {
        this.birthDay = birthDay;
        return this;
    }

    public RegisterUserModelBuilder setCityId(Long cityId) {
        this.cityId = cityId;
        return this;
    }

    public RegisterUserModelBuilder setFieldId(long fieldId) {
        this.fieldId = fieldId;
        return this;
    }

    public RegisterUserModelBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public RegisterUserModelBuilder setGender(Boolean gender) {
        this.gender = gender;
        return this;
    }

    public RegisterUserModelBuilder setGradeId(long gradeId) {
        this.gradeId = gradeId;
        return this;
    }

    public RegisterUserModelBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public RegisterUserModelBuilder setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
        return this;
    }
}
