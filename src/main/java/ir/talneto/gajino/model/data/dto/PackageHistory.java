/*
 * Serializable record of a past package purchase, with private fields behind one getter and one
 * setter per field. It also holds a Status enum that pairs numeric payment codes with display
 * titles. The class itself never links finalPackageState or any other field to Status.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class PackageHistory implements Serializable {

    private int id;
    private String packageTitle;
    private String packageTypeTitle;
    private String itemListText;
    private String createDate;
    private String crediteEndDate;
    /**
     * Amounts here are int, unlike the long amounts in Package.
     */
    private int basePrice;
    private int paidAmount;
    private int finalPrice;
    /**
     * A plain int with no check against the Status codes, so any value can be stored.
     */
    private int finalPackageState;
    private int daysLeft;
    /**
     * Kept separate from daysLeft, and no relation between the two is enforced here.
     */
    private int remainingDate;

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCrediteEndDate() {
        return crediteEndDate;
    }

    public void setCrediteEndDate(String crediteEndDate) {
        this.crediteEndDate = crediteEndDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public int getFinalPackageState() {
        return finalPackageState;
    }

    public void setFinalPackageState(int finalPackageState) {
        this.finalPackageState = finalPackageState;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemListText() {
        return itemListText;
    }

    public void setItemListText(String itemListText) {
        this.itemListText = itemListText;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageTypeTitle() {
        return packageTypeTitle;
    }

    public void setPackageTypeTitle(String packageTypeTitle) {
        this.packageTypeTitle = packageTypeTitle;
    }

    public int getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getRemainingDate() {
        return remainingDate;
    }

    public void setRemainingDate(int remainingDate) {
        this.remainingDate = remainingDate;
    }


    /**
     * The codes are fixed: SUCCESS is 2 and UN_SUCCESS is 5, each with a Persian title. getValue
     * gives the code and getTitle gives the label, so comparing a stored number means matching it
     * against getValue.
     */
    public enum Status {
        SUCCESS(2,"پرداخت موفق"),
        UN_SUCCESS(5,"پرداخت ناموفق");

        private final int value;
        private final String title;

        /**
         * Takes the code first and then the title, matching the constant declarations above.
         */
        Status( int value,String title) {
            this.value = value;
            this.title=title;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }
    }
}
