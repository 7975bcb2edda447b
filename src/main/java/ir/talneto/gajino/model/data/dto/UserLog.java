/*
 * Gathers device, app and user details into one record and renders them as a JSON-like string
 * through toString. It is filled by setters, except that gradeId and fieldId are public and can
 * also be written directly.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

public class UserLog {
    private long userId;
    public long gradeId;
    public long fieldId;
    private String imei;
    private String deviceName;
    private String appVersionName;
    private String token;
    /**
     * The numeric fields (ids, version code, OS version) default to 0 when never set.
     */
    private long appVersionCode;
    private long osVersion;
    private String networkType;
    private String mobileCarrier;
    private String phoneNumber;

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getFieldId() {
        return fieldId;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getImei() {
        return imei;
    }

    public String getMobileCarrier() {
        return mobileCarrier;
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getOsVersion() {
        return osVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFieldId(long fieldId) {
        this.fieldId = fieldId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileCarrier(String mobileCarrier) {
        this.mobileCarrier = mobileCarrier;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsVersion(long osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds the text by hand rather than with a serializer: numbers are unquoted, strings are
        // wrapped in quotes, and the field order differs from the declarations. For example, a
        // null imei comes out as "imei":"null", and userId 5 comes out as "userId":5.
        return "{\"userId\":" + userId + ", \"phoneNumber\":\"" + phoneNumber + "\", \"gradeId\":" + gradeId + ", \"fieldId\":" + fieldId + ", \"imei\":\"" + imei + "\", \"token\":\"" + token + "\", \"deviceName\":\"" + deviceName + "\", \"appVersionName\":\"" + appVersionName + "\", \"appVersionCode\":" + appVersionCode + ", \"osVersion\":" + osVersion + ", \"networkType\":\"" + networkType + "\", \"mobileCarrier\":\"" + mobileCarrier + "\"}";
    }

}
