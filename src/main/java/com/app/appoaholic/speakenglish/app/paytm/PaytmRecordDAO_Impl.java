/*
 * Persists payment records in the PaytmRecordEntity table of a Room database and reads them back.
 * The constructor builds three reusable statement helpers: an insert-or-replace adapter, an update
 * adapter keyed on tranID, and a delete-all statement. The write methods run these helpers inside
 * a transaction on the shared db. Both binders map the entity's ten fields to parameters 1 to 10
 * in the column order of their SQL, and both readers map the same columns back through setters. A
 * field added to the entity must therefore be added to every query, binder and reader together.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PaytmRecordDAO_Impl implements PaytmRecordDAO {
    /**
     * Room database that every method opens transactions and queries on; the adapters and the
     * shared statement are built against this same instance.
     */
    private final RoomDatabase db;

    /**
     * Writes rows with INSERT OR REPLACE, so an entity that conflicts with a stored row on a
     * unique or primary key replaces that row instead of failing.
     */
    private final EntityInsertionAdapter insertionAdapterOfPaytmRecordEntity;

    /**
     * Rewrites every column of the row whose tranID equals the entity's; an entity whose tranID
     * matches no row changes nothing and raises no error.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapterOfPaytmRecordEntity;

    /**
     * One compiled DELETE statement that is borrowed with acquire and handed back with release, so
     * repeated truncates reuse it.
     */
    private final SharedSQLiteStatement preparedStmtOfTruncateTable;

    public PaytmRecordDAO_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfPaytmRecordEntity = new EntityInsertionAdapter<PaytmRecordEntity>(db) {
            @Override
            public String createQuery() {
                // Ten placeholders in column order; the bind method below must fill positions 1 to
                // 10 in exactly this order.
                return "INSERT OR REPLACE INTO `PaytmRecordEntity`(`tranID`,`amount`,`paymentMode`,`paymentGateway`,`orderID`,`inappID`,`validityDuration`,`extra1`,`extra2`,`extra3`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaytmRecordEntity value) {
                // Each nullable string field binds SQL NULL when it is null, so a missing value is
                // stored as NULL rather than being passed to bindString.
                if (value.getTranID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTranID());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAmount());
                }
                if (value.getPaymentMode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaymentMode());
                }
                if (value.getPaymentGateway() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPaymentGateway());
                }
                if (value.getOrderID() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrderID());
                }
                if (value.getInappID() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getInappID());
                }
                // validityDuration is bound without a null check and read back with getLong, so it
                // is stored as an integer column.
                stmt.bindLong(7, value.getValidityDuration());
                if (value.getExtra1() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExtra1());
                }
                if (value.getExtra2() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExtra2());
                }
                if (value.getExtra3() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExtra3());
                }
            }
        };
        this.updateAdapterOfPaytmRecordEntity = new EntityDeletionOrUpdateAdapter<PaytmRecordEntity>(db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 10 set the new values and parameter 11 is the WHERE key, so
                // tranID is written back to itself and cannot be changed through this update; OR
                // ABORT cancels just this statement on a constraint violation.
                return "UPDATE OR ABORT `PaytmRecordEntity` SET `tranID` = ?,`amount` = ?,`paymentMode` = ?,`paymentGateway` = ?,`orderID` = ?,`inappID` = ?,`validityDuration` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ? WHERE `tranID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PaytmRecordEntity value) {
                if (value.getTranID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTranID());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAmount());
                }
                if (value.getPaymentMode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaymentMode());
                }
                if (value.getPaymentGateway() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPaymentGateway());
                }
                if (value.getOrderID() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrderID());
                }
                if (value.getInappID() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getInappID());
                }
                stmt.bindLong(7, value.getValidityDuration());
                if (value.getExtra1() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExtra1());
                }
                if (value.getExtra2() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExtra2());
                }
                if (value.getExtra3() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExtra3());
                }
                // The entity's tranID is bound a second time as the row selector; for example, an
                // entity with tranID T1 sets tranID = T1 WHERE tranID = T1.
                if (value.getTranID() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTranID());
                }
            }
        };
        this.preparedStmtOfTruncateTable = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Deletes unconditionally: it empties the table but keeps its schema.
                return "Delete from PaytmRecordEntity";
            }
        };
    }

    /**
     * Inserts all the given records in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch; an empty
     * array commits nothing.
     */
    @Override
    public void insertPaytmRecord(PaytmRecordEntity... paytmRecordEntities) {
        db.beginTransaction();
        try {
            insertionAdapterOfPaytmRecordEntity.insert(paytmRecordEntities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the same all-or-nothing transaction as the varargs insert, but takes a List.
     */
    @Override
    public void insertAllPaytmRecords(List<PaytmRecordEntity> paytmRecordEntities) {
        db.beginTransaction();
        try {
            insertionAdapterOfPaytmRecordEntity.insert(paytmRecordEntities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates one record by tranID inside a transaction; handle returns the changed-row count, but
     * it is discarded here, so callers cannot tell whether a row matched.
     */
    @Override
    public void updatePaytmRecord(PaytmRecordEntity paytmRecordEntity) {
        db.beginTransaction();
        try {
            updateAdapterOfPaytmRecordEntity.handle(paytmRecordEntity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void truncateTable() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back even when the delete throws.
        final SupportSQLiteStatement stmt = preparedStmtOfTruncateTable.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfTruncateTable.release(stmt);
        }
    }

    @Override
    public List<PaytmRecordEntity> getAll() {
        // Reads every row, with no ORDER BY, into a new list; an empty table gives an empty list,
        // never null.
        final String _sql = "select * from PaytmRecordEntity";
        // Pooled query object with zero bind arguments; it is released in finally together with
        // the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // fails at once if the result lacks a column the entity expects.
            final int _cursorIndexOfTranID = _cursor.getColumnIndexOrThrow("tranID");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("paymentMode");
            final int _cursorIndexOfPaymentGateway = _cursor.getColumnIndexOrThrow("paymentGateway");
            final int _cursorIndexOfOrderID = _cursor.getColumnIndexOrThrow("orderID");
            final int _cursorIndexOfInappID = _cursor.getColumnIndexOrThrow("inappID");
            final int _cursorIndexOfValidityDuration = _cursor.getColumnIndexOrThrow("validityDuration");
            final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
            final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
            final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
            // Presized to the row count so the list does not grow while it fills.
            final List<PaytmRecordEntity> _result = new ArrayList<PaytmRecordEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PaytmRecordEntity _item;
                _item = new PaytmRecordEntity();
                _item.setTranID(_cursor.getString(_cursorIndexOfTranID));
                _item.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _item.setPaymentMode(_cursor.getString(_cursorIndexOfPaymentMode));
                _item.setPaymentGateway(_cursor.getString(_cursorIndexOfPaymentGateway));
                _item.setOrderID(_cursor.getString(_cursorIndexOfOrderID));
                _item.setInappID(_cursor.getString(_cursorIndexOfInappID));
                _item.setValidityDuration(_cursor.getLong(_cursorIndexOfValidityDuration));
                _item.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
                _item.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
                _item.setExtra3(_cursor.getString(_cursorIndexOfExtra3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PaytmRecordEntity getPaytmRecordByInappID(String inappID) {
        // Looks up a record by inappID. If several rows share that value, only the first row the
        // cursor returns is used, and no match gives null.
        final String _sql = "select * from PaytmRecordEntity where inappID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null inappID binds NULL, and because inappID=NULL is never true in SQL, that lookup
        // always returns null.
        if (inappID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, inappID);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfTranID = _cursor.getColumnIndexOrThrow("tranID");
            final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
            final int _cursorIndexOfPaymentMode = _cursor.getColumnIndexOrThrow("paymentMode");
            final int _cursorIndexOfPaymentGateway = _cursor.getColumnIndexOrThrow("paymentGateway");
            final int _cursorIndexOfOrderID = _cursor.getColumnIndexOrThrow("orderID");
            final int _cursorIndexOfInappID = _cursor.getColumnIndexOrThrow("inappID");
            final int _cursorIndexOfValidityDuration = _cursor.getColumnIndexOrThrow("validityDuration");
            final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
            final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
            final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
            final PaytmRecordEntity _result;
            // moveToFirst is false on an empty result, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                _result = new PaytmRecordEntity();
                _result.setTranID(_cursor.getString(_cursorIndexOfTranID));
                _result.setAmount(_cursor.getString(_cursorIndexOfAmount));
                _result.setPaymentMode(_cursor.getString(_cursorIndexOfPaymentMode));
                _result.setPaymentGateway(_cursor.getString(_cursorIndexOfPaymentGateway));
                _result.setOrderID(_cursor.getString(_cursorIndexOfOrderID));
                _result.setInappID(_cursor.getString(_cursorIndexOfInappID));
                _result.setValidityDuration(_cursor.getLong(_cursorIndexOfValidityDuration));
                _result.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
                _result.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
                _result.setExtra3(_cursor.getString(_cursorIndexOfExtra3));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
