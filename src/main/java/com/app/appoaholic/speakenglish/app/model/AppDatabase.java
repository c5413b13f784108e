package com.app.appoaholic.speakenglish.app.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;

/**
 * The app's local database: the vocabulary words and the valid Paytm purchases. Room builds the
 * checked-in AppDatabase_Impl, found by name in this package.
 */
@Database(entities = {WordEntity.class, PaytmRecordEntity.class}, version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "speakenglish.db";
    private static AppDatabase instance;

    public abstract WordDAO wordDAO();

    public abstract PaytmRecordDAO paytmRecordDAO();

    /**
     * One database for the whole process. Queries are allowed on the main thread, where the
     * screens and callbacks run them.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
