/*
 * Maps a star summary response with Gson into a message, a list of StarItem entries and a total.
 * Any field missing from the JSON stays null, the list and the boxed total included, and a caller
 * that iterates or unboxes one of them then gets a NullPointerException.
 */
package ir.talneto.gajino.model.data.entity.star;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StarResult implements Serializable {

	@SerializedName("message")
	private String message;

	@SerializedName("starItems")
	private List<StarItem> starItems;

	@SerializedName("totalStarCount")
	private Integer totalStarCount;

	public String getMessage() {
		return message;
	}

	public List<StarItem> getStarItems() {
		return starItems;
	}

	public Integer getTotalStarCount() {
		return totalStarCount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStarItems(List<StarItem> starItems) {
		this.starItems = starItems;
	}

	public void setTotalStarCount(Integer totalStarCount) {
		this.totalStarCount = totalStarCount;
	}
}
