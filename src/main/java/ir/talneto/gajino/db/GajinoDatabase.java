/*
 * Opens one Room database per process, holding the Message and FAQEntity tables and exposing their
 * DAOs. getInstance builds it on the first call and returns the same object afterwards.
 */
package ir.talneto.gajino.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.talneto.gajino.db.dao.FAQDao;
import ir.talneto.gajino.db.dao.MessageDao;
import ir.talneto.gajino.db.model.FAQEntity;
import ir.talneto.gajino.db.model.Message;

/**
 * The app's local database: ticket messages and the cached FAQ tree. One instance per process.
 */
@Database(entities = {Message.class, FAQEntity.class}, version = 1, exportSchema = false)
public abstract class GajinoDatabase extends RoomDatabase {

    // volatile makes the built instance visible to threads that pass the first null check without
    // taking the lock.
    private static volatile GajinoDatabase instance;

    public abstract MessageDao messageDao();

    public abstract FAQDao faqDao();

    public static GajinoDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (GajinoDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the database from holding an activity.
                    // "app_database" is the database file name.
                    instance = Room.databaseBuilder(context.getApplicationContext(), GajinoDatabase.class, "app_database")
                            .build();
                }
            }
        }
        return instance;
    }
}
