/*
 * Backs AppDatabase with a Room-managed SQLite file that holds two tables, the word table and the
 * payment-record table. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops,
 * opens and validates those tables, then passes that callback to the configured open-helper
 * factory. The invalidation tracker watches the same two table names. clearAllTables empties both
 * tables in one transaction. Each DAO accessor lazily creates one DAO bound to this database. When
 * an entity changes, the CREATE statements, the expected columns in validateMigration and the
 * identity hash must all change together.
 */
package com.app.appoaholic.speakenglish.app.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Created on the first call to wordDAO(). It is volatile so that the unlocked null check in
    // that method sees a fully published instance.
    private volatile WordDAO _wordDAO;

    // Uses the same lazy, volatile pattern as _wordDAO and is filled by the payment-record DAO
    // accessor below.
    private volatile PaytmRecordDAO _paytmRecordDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 passed to the delegate is the schema version. RoomOpenHelper compares the hash
        // strings after the delegate with the one stored in room_master_table to decide whether
        // the file on disk matches, so the first string must stay identical to the value inserted
        // in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // key is an autoincrement primary key. shown and isFavourite are NOT NULL
                // integers, and the DAO's boolean parameters are compared against them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WordEntity` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `meaning` TEXT, `line1` TEXT, `line2` TEXT, `type` TEXT, `shown` INTEGER NOT NULL, `fetchedDate` TEXT, `isFavourite` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PaytmRecordEntity` (`tranID` TEXT NOT NULL, `amount` TEXT, `paymentMode` TEXT, `paymentGateway` TEXT, `orderID` TEXT, `inappID` TEXT, `validityDuration` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, PRIMARY KEY(`tranID`))");
                // room_master_table keeps a single row with a fixed id, and RoomOpenHelper reads
                // its identity_hash back on later opens. INSERT OR REPLACE keeps it at one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"450079b0b7f40d35ea1bfaf42d13c977\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two entity tables and leaves room_master_table. When a
                // destructive migration is allowed, this runs before createAllTables rebuilds the
                // tables.
                _db.execSQL("DROP TABLE IF EXISTS `WordEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `PaytmRecordEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the database builder run in registration order once the
                // tables exist. mCallbacks is null when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the user onOpen callbacks
                // run, so a callback that queries through this database finds it already wired up.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape of the word table. Each Column takes a name, an affinity, a NOT
                // NULL flag and a primary-key position, so key is the only primary-key column, at
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsWordEntity = new HashMap<String, TableInfo.Column>(12);
                _columnsWordEntity.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
                _columnsWordEntity.put("word", new TableInfo.Column("word", "TEXT", false, 0));
                _columnsWordEntity.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0));
                _columnsWordEntity.put("line1", new TableInfo.Column("line1", "TEXT", false, 0));
                _columnsWordEntity.put("line2", new TableInfo.Column("line2", "TEXT", false, 0));
                _columnsWordEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsWordEntity.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
                _columnsWordEntity.put("fetchedDate", new TableInfo.Column("fetchedDate", "TEXT", false, 0));
                _columnsWordEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0));
                _columnsWordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0));
                _columnsWordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0));
                _columnsWordEntity.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWordEntity = new TableInfo("WordEntity", _columnsWordEntity, _foreignKeysWordEntity, _indicesWordEntity);
                // TableInfo.read inspects the real table. Any difference in columns, types,
                // nullability, keys, foreign keys or indices makes equals fail and stops the open
                // with an IllegalStateException that prints both shapes.
                final TableInfo _existingWordEntity = TableInfo.read(_db, "WordEntity");
                if (! _infoWordEntity.equals(_existingWordEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle WordEntity(com.app.appoaholic.speakenglish.app.model.WordEntity).\n"
                            + " Expected:\n" + _infoWordEntity + "\n"
                            + " Found:\n" + _existingWordEntity);
                }
                // The same check for the payment-record table, whose primary key is the NOT NULL
                // text column tranID instead of an autoincrement integer.
                final HashMap<String, TableInfo.Column> _columnsPaytmRecordEntity = new HashMap<String, TableInfo.Column>(10);
                _columnsPaytmRecordEntity.put("tranID", new TableInfo.Column("tranID", "TEXT", true, 1));
                _columnsPaytmRecordEntity.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("paymentMode", new TableInfo.Column("paymentMode", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("paymentGateway", new TableInfo.Column("paymentGateway", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("orderID", new TableInfo.Column("orderID", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("inappID", new TableInfo.Column("inappID", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("validityDuration", new TableInfo.Column("validityDuration", "INTEGER", true, 0));
                _columnsPaytmRecordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0));
                _columnsPaytmRecordEntity.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPaytmRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPaytmRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPaytmRecordEntity = new TableInfo("PaytmRecordEntity", _columnsPaytmRecordEntity, _foreignKeysPaytmRecordEntity, _indicesPaytmRecordEntity);
                final TableInfo _existingPaytmRecordEntity = TableInfo.read(_db, "PaytmRecordEntity");
                if (! _infoPaytmRecordEntity.equals(_existingPaytmRecordEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle PaytmRecordEntity(com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity).\n"
                            + " Expected:\n" + _infoPaytmRecordEntity + "\n"
                            + " Found:\n" + _existingPaytmRecordEntity);
                }
            }
        }, "450079b0b7f40d35ea1bfaf42d13c977", "a9af3036b8c2088141a07967ecd6a3cf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory that was chosen on the builder decides the concrete SQLite implementation
        // behind the returned helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can be registered only for these two table names, and they must stay in step
        // with the tables created above.
        return new InvalidationTracker(this, "WordEntity","PaytmRecordEntity");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, because deleting and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction, so neither table is emptied without the other.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `WordEntity`");
            _db.execSQL("DELETE FROM `PaytmRecordEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is forced and its cursor is closed
            // at once, then VACUUM shrinks the file. VACUUM is skipped while an outer transaction
            // is still open, because SQLite refuses it inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public WordDAO wordDAO() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock leaves two racing threads with a single WordDAO_Impl.
        if (_wordDAO != null) {
            return _wordDAO;
        } else {
            synchronized(this) {
                if(_wordDAO == null) {
                    _wordDAO = new WordDAO_Impl(this);
                }
                return _wordDAO;
            }
        }
    }

    @Override
    public PaytmRecordDAO paytmRecordDAO() {
        // The same double-checked creation as wordDAO, giving one payment-record DAO per database
        // instance.
        if (_paytmRecordDAO != null) {
            return _paytmRecordDAO;
        } else {
            synchronized(this) {
                if(_paytmRecordDAO == null) {
                    _paytmRecordDAO = new PaytmRecordDAO_Impl(this);
                }
                return _paytmRecordDAO;
            }
        }
    }
}
