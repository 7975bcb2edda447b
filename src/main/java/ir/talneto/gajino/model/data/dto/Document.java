/*
 * Describes one document with its section and its page range.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Document implements Serializable {
    public long id;
    public String section;
    public String name;
    public String url;
    public String getClientUrl;
    public long sectionId;
    public int fromPage;
    public int toPage;
    public int currentPage;
    public int totalPage;
    public int documentType;

    /**
     * Each constructor sets only the fields it is given; every other field keeps its Java default,
     * 0 or null, until assigned directly.
     */
    public Document(long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public Document(long id,String name){
        this.id=id;
        this.name=name;

    }

    /**
     * Leaves every field at its default, for code that fills the public fields afterwards.
     */
    public Document() {

    }
}
