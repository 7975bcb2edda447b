/*
 * Carries a notification's landing and type strings and can be passed between Android components
 * as a Parcelable.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationData implements Parcelable {
    private String landing;
    private String type;

    public NotificationData(String landing, String type) {
        this.landing = landing;
        this.type = type;
    }

    public String getLanding() {
        return landing;
    }

    public void setLanding(String landing) {
        this.landing = landing;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes landing before type; the Parcel constructor must read them in that same order, since
     * a Parcel returns values by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(landing);
        dest.writeString(type);
    }

    protected NotificationData(Parcel in) {
        landing = in.readString();
        type = in.readString();
    }

    /**
     * Android calls this to rebuild NotificationData objects, and arrays of them, from a Parcel.
     */
    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
