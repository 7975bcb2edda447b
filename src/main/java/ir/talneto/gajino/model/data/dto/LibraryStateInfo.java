/*
 * Holds the user's book count against its limit, with the package title and the package type
 * title.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class LibraryStateInfo implements Serializable {
    public int userBookCount;
    public int limitCount;
    public String packageTitle;
    public String packageTypeTitle;
}
