/*
 * Describes an available app version. Gson maps the JSON keys versionNumber and versionString onto
 * versionCode and versionName.
 */
package ir.talneto.gajino.model.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {
    @SerializedName("downloadLink")
    public String downloadLink;
    @SerializedName("versionNumber")
    public int versionCode;
    @SerializedName("versionString")
    public String versionName;
    @SerializedName("forceUpdate")
    public boolean forceUpdate;
}
