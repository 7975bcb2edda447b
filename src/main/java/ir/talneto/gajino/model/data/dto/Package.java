/*
 * Carries a package as public fields, plus getters that build display strings from them: type with
 * title, grade with field, a days-left label, and start and end dates passed through
 * CommonUtils.getPersianDate.
 */
package ir.talneto.gajino.model.data.dto;

import ir.talneto.gajino.util.CommonUtils;

import java.io.Serializable;

public class Package implements Serializable {

    public long id;
    public String packageTitle;
    public String packageTypeTitle;
    public String itemListText;
    public String startDate;
    public String endDate;
    public long basePrice;
    public long fieldId;
    public long gradeId;
    public String colorCode;
    public long finalPrice;
    public boolean isValid;
    public Integer packageStarCount;
    public int daysLeft;
    public int userCredit;
    public String bannerUrl;
    public String imageUrl;
    public String logoUrl;
    public String gradeTitle;
    public String fieldTitle;
    public String badgeText;
    public long teAndCoId;
    public long paidAmount;
    public long voucherDiscount;
    public long userPackageId;



    public String getPackageTypeDaysTitle(){
        return packageTypeTitle + " - " + packageTitle;
    }
    /**
     * Appends a fixed Persian label to daysLeft, so a value of 5 gives "5 " followed by that
     * label.
     */
    public String getDayesLeftTitle(){
        return this.daysLeft + " روز مانده";

    }
    /**
     * Plain concatenation, so a null gradeTitle or fieldTitle shows up as the text null.
     */
    public String getGradeFieldTitle(){
        return this.gradeTitle+" "+this.fieldTitle;
    }

    /**
     * Returns an empty string instead of calling the converter when startDate is null.
     * getPersianEndDate does the same for endDate.
     */
    public String getPersianStartDate() {
        return this.startDate != null ? CommonUtils.getPersianDate(this.startDate) : "";
    }

    public String getPersianEndDate() {
        return this.endDate != null ? CommonUtils.getPersianDate(this.endDate) : "";
    }

}
