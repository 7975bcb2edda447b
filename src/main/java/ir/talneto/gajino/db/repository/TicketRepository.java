/*
 * Wraps the message DAO taken from the database singleton. Writes (insert, status update, delete
 * by ticket) run on AsyncTask background threads and return at once. Reads return LiveData queries
 * built by the DAO. getMessagesCount is the exception: it runs a blocking query on a helper thread
 * and waits for it. The messages and lastInsertTime fields only keep the LiveData handed out most
 * recently, and each getter call replaces them.
 */
package ir.talneto.gajino.db.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import ir.talneto.gajino.db.GajinoDatabase;
import ir.talneto.gajino.db.dao.MessageDao;
import ir.talneto.gajino.db.model.Message;
import ir.talneto.gajino.db.model.UpdateMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TicketRepository {
    private LiveData<String> lastInsertTime;
    private LiveData<List<Message>> messages;
    private MessageDao messageDao;
    /**
     * Carries the count out of the worker thread in getMessagesCount, because a lambda cannot
     * assign a local variable.
     */
    private AtomicInteger messagesCount = new AtomicInteger();

    public TicketRepository(Application application) {
        messageDao = GajinoDatabase.getInstance(application).messageDao();
    }

    /**
     * Returns before the row is stored, since the insert happens on an AsyncTask worker thread.
     */
    public void insert(Message message) {
        new insertAsyncTask(messageDao).execute(message);
    }

    public void updateMessageStatusById(int status, long messageId) {
        new updateAsyncTask(messageDao).execute(new UpdateMessage(status, messageId));
    }

    public void deleteAllMessages(long ticketId) {
        new deleteAsyncTask(messageDao).execute(ticketId);
    }

    public LiveData<List<Message>> getAllMessages(long ticketId, String descOrAsc) {
        messages = messageDao.getAllMessages(ticketId, descOrAsc);
        return messages;
    }

    public LiveData<String> getLastInsertTime(long ticketId) {
        lastInsertTime = messageDao.getLastInsertMessageTime(ticketId);
        return lastInsertTime;
    }

    public LiveData<List<Message>> getMessages(long ticketId, long lastMessageId, int desringLimitNbMessage) {
        // The literal 10 goes to the DAO as a fixed argument next to the caller's limit.
        messages = messageDao.getMessageList(ticketId, lastMessageId, 10, desringLimitNbMessage);
        return messages;
    }

    /**
     * Blocks the calling thread until the count query finishes on a separate thread, so the result
     * can be returned synchronously.
     */
    public int getMessagesCount(long ticketId) {
        Thread thread = new Thread(() -> {
            int count = messageDao.getMessagesCount(ticketId);
            messagesCount.set(count);
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return messagesCount.get();
    }

    public LiveData<List<Message>> getAllMessages(long ticketId) {
        messages = messageDao.getAllMessages(ticketId);
        return messages;
    }

    /**
     * Each task holds only the DAO and reads its argument from params[0]. The class is static, so
     * it keeps no reference to the repository.
     */
    private static class deleteAsyncTask extends AsyncTask<Long, Void, Void> {
        private MessageDao mAsyncTaskDao;

        deleteAsyncTask(MessageDao messageDao) {
            mAsyncTaskDao = messageDao;
        }

        @Override
        protected Void doInBackground(Long... params) {
            mAsyncTaskDao.deleteAllMessages(params[0]);
            return null;
        }
    }

    /**
     * Same pattern as the delete task: the single Message is taken from params[0].
     */
    private static class insertAsyncTask extends AsyncTask<Message, Void, Void> {
        private MessageDao mAsyncTaskDao;

        insertAsyncTask(MessageDao messageDao) {
            mAsyncTaskDao = messageDao;
        }

        @Override
        protected Void doInBackground(Message... params) {
            mAsyncTaskDao.insertMessage(params[0]);
            return null;
        }
    }

    /**
     * Unpacks the UpdateMessage back into a status and a messageId for the DAO call.
     */
    private static class updateAsyncTask extends AsyncTask<UpdateMessage, Void, Void> {
        private MessageDao mAsyncTaskDao;

        updateAsyncTask(MessageDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final UpdateMessage... params) {
            mAsyncTaskDao.updateMessageStatusById(params[0].getStatus(), params[0].getMessageId());
            return null;
        }
    }

}
