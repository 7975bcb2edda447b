/*
 * Describes one list entry with a numeric type, a title, a description and free-form data, and
 * maps the type to a label string and an icon.
 */
package ir.talneto.gajino.model.data.dto;

import ir.talneto.gajino.R;

public class JourneyItem {
    public int type;
    public String title;
    public String description;
    public Object data;
    public boolean firstSectionItem;

    public JourneyItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Types 1 to 4 map to exercise, quiz, subject and video; any other value gives 0, which is
     * never a valid resource id.
     */
    public int getTypeNameResource() {
        switch (type) {
            case 1:
                return R.string.exercise;
            case 2:
                return R.string.quiz;
            case 3:
                return R.string.subject;
            case 4:
                return R.string.video;
            default:
                return 0;
        }
    }

    /**
     * Uses the same numbering as getTypeNameResource, so type 2 gives the test icon; this
     * numbering differs from JourneyNode's TYPE_ constants, where video is 0.
     */
    public int getImageResource() {
        switch (type) {
            case 1:
                return R.drawable.ic_journey_exercise;
            case 2:
                return R.drawable.ic_journey_test;
            case 3:
                return R.drawable.ic_journey_book;
            case 4:
                return R.drawable.ic_journey_video;
            default:
                return 0;
        }
    }
}
