/*
 * Gson maps the JSON keys "reason" and "starCount" to these fields. starCount is an Integer, so it
 * stays null when its key is absent, and the class can go through Java serialization.
 */
package ir.talneto.gajino.model.data.entity.star;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StarItem implements Serializable {

	@SerializedName("reason")
	private String reason;

	@SerializedName("starCount")
	private Integer starCount;

	public String getReason() {
		return reason;
	}

	public Integer getStarCount() {
		return starCount;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStarCount(Integer starCount) {
		this.starCount = starCount;
	}
}
