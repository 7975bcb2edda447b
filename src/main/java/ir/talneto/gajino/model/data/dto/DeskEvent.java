/*
 * Carries one desk event's two descriptions, icon, color and optional end time, with its links
 * held as a separate list of DeskEventGradeFieldOutput; DeskEventSingle holds the same fields with
 * one link flattened in.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.List;

public class DeskEvent implements Serializable {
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

    public List<DeskEventGradeFieldOutput> getEventsForGradeFieldOutputDTOChilds;
}
