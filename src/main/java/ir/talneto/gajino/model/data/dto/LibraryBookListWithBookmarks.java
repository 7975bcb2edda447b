/*
 * Keeps two book lists, all and bookmarked, each created empty, so neither is null after
 * construction.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class LibraryBookListWithBookmarks implements Serializable {
    public ArrayList<LibraryBookWithBookmark> all=new ArrayList<>();
    public ArrayList<LibraryBookWithBookmark> bookmarked=new ArrayList<>();

}
