package ir.talneto.gajino.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored FAQ node. The FAQs form a tree: parentId is 0 at the top level; answer is null on inner
 * nodes. rootId is the top-level subject a ticket about this node is filed under.
 */
@Entity(tableName = "faq")
public class FAQEntity {
    @PrimaryKey
    private int id;
    private int rootId;
    @NonNull
    private String title;
    private int parentId;
    private String answer;

    public FAQEntity(int id, int rootId, @NonNull String title, int parentId, String answer) {
        this.id = id;
        this.rootId = rootId;
        this.title = title;
        this.parentId = parentId;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public int getRootId() {
        return rootId;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int getParentId() {
        return parentId;
    }

    public String getAnswer() {
        return answer;
    }
}
