/*
 * Holds the same fields as DeskEvent, but with a single link, its type and its priority stored
 * directly on the object instead of in a list of DeskEventGradeFieldOutput.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class DeskEventSingle implements Serializable {
    public String description1;
    public String description2;
    public String iconUrl;
    public String iconFullUrl;
    public String colorCode;
    public boolean eventHasEndTime;
    public String eventEndDateTime;
    public String textForEndTime;
    public boolean showTextAtEndTime;
    public boolean isRemovable;
    public String currentDateTime;
    public String deskEventLink;
    public int deskEventLinkType;
    public int showPriority;
}
