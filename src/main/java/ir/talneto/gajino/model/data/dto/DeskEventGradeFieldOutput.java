/*
 * Holds one link of a desk event, with its link type and display priority.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class DeskEventGradeFieldOutput implements Serializable {
    public String deskEventLink;
    public int deskEventLinkType;
    public int showPriority;
}
