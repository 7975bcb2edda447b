/*
 * Holds the criteria for a book search: a title text, lists of author, series, year, publisher and
 * tag ids, and two flags about the school system. Callers fill it through the setters or by adding
 * to the lists the getters return, because each getter hands back the live list and not a copy.
 * The object crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the platform rebuilds instances
 * through CREATOR.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchBookFilter implements Parcelable {

    /**
     * Null until set, and written to and read from the parcel as a possibly null string.
     */
    private String bookTitleLikes;
    /**
     * Each list starts empty, but a setter or a parcel read can replace it with null, so readers
     * should not assume a non-null list.
     */
    private ArrayList<Long> authorIds = new ArrayList<>();
    private ArrayList<Long> bookLibrarySeriesIds = new ArrayList<>();
    private ArrayList<Integer> years = new ArrayList<>();
    private ArrayList<Long> bookPublisherIds = new ArrayList<>();
    /**
     * Boxed so it can hold three states (null, true, false), which writeToParcel packs into a
     * single byte.
     */
    private Boolean isOldSchoolSystem;
    /**
     * A primitive that defaults to false, so it crosses the parcel as 0 or 1 and can never come
     * back null.
     */
    private boolean isBothSystemSelected;

    private ArrayList<Long> bookTagIds = new ArrayList<>();

    public SearchBookFilter() {
    }

    public ArrayList<Long> getAuthorIds() {
        return authorIds;
    }

    public ArrayList<Long> getBookLibrarySeriesIds() {
        return bookLibrarySeriesIds;
    }

    public ArrayList<Long> getBookPublisherIds() {
        return bookPublisherIds;
    }

    public ArrayList<Long> getBookTagIds() {
        return bookTagIds;
    }

    public String getBookTitleLikes() {
        return bookTitleLikes;
    }

    public Boolean getOldSchoolSystem() {
        return isOldSchoolSystem;
    }

    public ArrayList<Integer> getYears() {
        return years;
    }

    public boolean isBothSystemSelected() {
        return isBothSystemSelected;
    }

    public void setAuthorIds(ArrayList<Long> authorIds) {
        this.authorIds = authorIds;
    }

    public void setBookLibrarySeriesIds(ArrayList<Long> bookLibrarySeriesIds) {
        this.bookLibrarySeriesIds = bookLibrarySeriesIds;
    }

    public void setBookPublisherIds(ArrayList<Long> bookPublisherIds) {
        this.bookPublisherIds = bookPublisherIds;
    }

    public void setBookTagIds(ArrayList<Long> bookTagIds) {
        this.bookTagIds = bookTagIds;
    }

    public void setBookTitleLikes(String bookTitleLikes) {
        this.bookTitleLikes = bookTitleLikes;
    }

    public void setBothSystemSelected(boolean bothSystemSelected) {
        isBothSystemSelected = bothSystemSelected;
    }

    public void setOldSchoolSystem(Boolean oldSchoolSystem) {
        isOldSchoolSystem = oldSchoolSystem;
    }

    public void setYears(ArrayList<Integer> years) {
        this.years = years;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The two flags, the title and then every list go into the parcel. The Parcel constructor must
     * read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 = unset, 1 = true, 2 = false
        dest.writeByte((byte) (isOldSchoolSystem == null ? 0 : isOldSchoolSystem ? 1 : 2));
        // Any nonzero byte reads back as true in the constructor.
        dest.writeByte((byte) (this.isBothSystemSelected ? 1 : 0));
        dest.writeString(this.bookTitleLikes);
        dest.writeList(this.authorIds);
        dest.writeList(this.bookLibrarySeriesIds);
        dest.writeList(this.years);
        dest.writeList(this.bookPublisherIds);
        dest.writeList(this.bookTagIds);
    }

    /**
     * Reads in the same order writeToParcel writes. A list written as null is read back as null.
     */
    protected SearchBookFilter(Parcel in) {
        byte isOldSchoolSystemInt = in.readByte();
        // Byte 0 gives null, 1 gives true, and any other value gives false; for example, 2 fails
        // both tests and yields false.
        this.isOldSchoolSystem = isOldSchoolSystemInt == 0 ? null : isOldSchoolSystemInt == 1;
        this.isBothSystemSelected = in.readByte() != 0;
        this.bookTitleLikes = in.readString();
        // The class loader lets the platform rebuild the boxed Long elements; the same call shape
        // repeats for each list.
        this.authorIds = in.readArrayList(Long.class.getClassLoader());
        this.bookLibrarySeriesIds = in.readArrayList(Long.class.getClassLoader());
        this.years = in.readArrayList(Integer.class.getClassLoader());
        this.bookPublisherIds = in.readArrayList(Long.class.getClassLoader());
        this.bookTagIds = in.readArrayList(Long.class.getClassLoader());
    }

    /**
     * The platform looks up this static field by name to create instances from a parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<SearchBookFilter> CREATOR = new Creator<SearchBookFilter>() {
        @Override
        public SearchBookFilter createFromParcel(Parcel source) {
            return new SearchBookFilter(source);
        }

        @Override
        public SearchBookFilter[] newArray(int size) {
            return new SearchBookFilter[size];
        }
    };
}
