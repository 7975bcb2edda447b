package ir.talneto.gajino.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.talneto.gajino.db.model.Message;

import java.util.List;

/**
 * Ticket messages kept on the device. The LiveData queries run on Room's own thread; the other
 * calls block and must run off the main thread.
 */
@Dao
public interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(Message message);

    @Query("UPDATE message SET status = :status WHERE messageId = :messageId")
    void updateMessageStatusById(int status, long messageId);

    @Query("DELETE FROM message WHERE ticket_id = :ticketId")
    void deleteAllMessages(long ticketId);

    /**
     * descOrAsc is "DESC" for newest first; any other value gives oldest first.
     */
    @Query("SELECT * FROM message WHERE ticket_id = :ticketId ORDER BY "
            + "CASE WHEN :descOrAsc = 'DESC' THEN id END DESC, "
            + "CASE WHEN :descOrAsc != 'DESC' THEN id END ASC")
    LiveData<List<Message>> getAllMessages(long ticketId, String descOrAsc);

    @Query("SELECT * FROM message WHERE ticket_id = :ticketId ORDER BY id")
    LiveData<List<Message>> getAllMessages(long ticketId);

    @Query("SELECT time FROM message WHERE ticket_id = :ticketId ORDER BY id DESC LIMIT 1")
    LiveData<String> getLastInsertMessageTime(long ticketId);

    /**
     * One page of the messages older than lastMessageId, newest first: limit rows after skipping
     * the first desringLimitNbMessage of them.
     */
    @Query("SELECT * FROM message WHERE ticket_id = :ticketId AND messageId < :lastMessageId "
            + "ORDER BY messageId DESC LIMIT :limit OFFSET :desringLimitNbMessage")
    LiveData<List<Message>> getMessageList(long ticketId, long lastMessageId, int limit, int desringLimitNbMessage);

    @Query("SELECT COUNT(*) FROM message WHERE ticket_id = :ticketId")
    int getMessagesCount(long ticketId);
}
