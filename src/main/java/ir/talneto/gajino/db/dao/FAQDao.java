package ir.talneto.gajino.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.talneto.gajino.db.model.FAQEntity;

import java.util.List;

/**
 * Blocking calls: run them off the main thread.
 */
@Dao
public interface FAQDao {
    /**
     * A newer FAQ version overwrites the stored row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FAQEntity entity);

    @Query("SELECT * FROM faq WHERE parentId = :parentId ORDER BY id")
    List<FAQEntity> getByParentId(int parentId);

    @Query("SELECT * FROM faq WHERE id = :id")
    FAQEntity getById(int id);
}
