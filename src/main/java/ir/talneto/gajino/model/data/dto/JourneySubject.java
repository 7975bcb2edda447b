/*
 * Holds a subject's id, title and section id with the array of its nodes.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class JourneySubject implements Serializable {
    public long id;
    public String title;
    public JourneyNode[] nodes;
    public long sectionId;
}
