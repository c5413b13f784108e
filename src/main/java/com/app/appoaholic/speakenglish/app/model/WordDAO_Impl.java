/*
 * Stores and reads WordEntity rows in a Room table named WordEntity, implementing WordDAO. Writes
 * go through three statement holders built once in the constructor: an insert-or-replace adapter,
 * an update-by-key adapter and a delete-all statement. Each write runs in its own transaction on
 * the shared database, which commits only if the statement finishes without throwing. Reads
 * acquire a RoomSQLiteQuery, bind any filter argument, then walk the cursor copying the twelve
 * columns into new WordEntity objects, turning the integer columns shown and isFavourite back into
 * booleans. Every read closes its cursor and releases its query in a finally block, so both are
 * returned even when mapping throws.
 */
package com.app.appoaholic.speakenglish.app.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WordDAO_Impl implements WordDAO {
  /**
   * Database every method works through: writes open and end transactions on it, and reads run
   * their queries on it; it is set once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter, used by insertWord and insertAllWord; it prepares its statement from
   * createQuery and runs bind once for each entity before executing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWordEntity;

  /**
   * Update adapter used only by updateWord; it matches the row to change by key.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWordEntity;

  /**
   * Delete-all statement, acquired and released by truncateTable around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  public WordDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL from createQuery and the positions used in bind must stay in step: column n in the
    // insert list is filled by bind position n, so adding or reordering a column means changing
    // both.
    this.__insertionAdapterOfWordEntity = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound key of 0 into NULL, so an entity with key 0 is inserted
        // without a key value of its own; any other key is written as given, and OR REPLACE makes
        // a clash on a unique constraint replace the existing row instead of failing.
        return "INSERT OR REPLACE INTO `WordEntity`(`key`,`word`,`meaning`,`line1`,`line2`,`type`,`shown`,`fetchedDate`,`isFavourite`,`extra1`,`extra2`,`extra3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        // The key is always bound as a long, including 0, because the 0-to-NULL step happens in
        // the SQL, not here.
        stmt.bindLong(1, value.getKey());
        // Each nullable text field is written as SQL NULL when null and as text otherwise; the
        // same pattern repeats for positions 2 to 6, 8 and 10 to 12.
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
        if (value.getMeaning() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeaning());
        }
        if (value.getLine1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLine1());
        }
        if (value.getLine2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLine2());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, which the read methods
        // turn back with a non-zero test.
        _tmp = value.isShown() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getFetchedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFetchedDate());
        }
        final int _tmp_1;
        _tmp_1 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getExtra1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtra3());
        }
      }
    };
    this.__updateAdapterOfWordEntity = new EntityDeletionOrUpdateAdapter<WordEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the first twelve set every column, and the thirteenth is the key
        // in the WHERE clause that picks the row. OR ABORT makes a constraint failure abort the
        // statement, and the exception then rolls back the transaction in updateWord.
        return "UPDATE OR ABORT `WordEntity` SET `key` = ?,`word` = ?,`meaning` = ?,`line1` = ?,`line2` = ?,`type` = ?,`shown` = ?,`fetchedDate` = ?,`isFavourite` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntity value) {
        // Position 1 writes the key back unchanged, since positions 1 and 13 both take getKey();
        // an entity whose key matches no row changes nothing.
        stmt.bindLong(1, value.getKey());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
        if (value.getMeaning() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeaning());
        }
        if (value.getLine1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLine1());
        }
        if (value.getLine2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLine2());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        final int _tmp;
        _tmp = value.isShown() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getFetchedDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFetchedDate());
        }
        final int _tmp_1;
        _tmp_1 = value.isFavourite() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getExtra1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtra3());
        }
        // The WHERE clause takes the same key as position 1, so an update can never move a row to
        // a different key.
        stmt.bindLong(13, value.getKey());
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in WordEntity is removed.
        final String _query = "Delete from WordEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertWord(WordEntity... wordEntities) {
    // The whole batch shares one transaction: if any entity throws, endTransaction runs without
    // setTransactionSuccessful and none of the batch is kept.
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only after every entity has been inserted, so a
      // partial batch is never committed.
      __insertionAdapterOfWordEntity.insert(wordEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllWord(List<WordEntity> wordEntities) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as insertWord, taking a List instead of varargs.
      __insertionAdapterOfWordEntity.insert(wordEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWord(WordEntity wordEntity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is dropped here, so callers
      // cannot tell whether any row matched the key.
      __updateAdapterOfWordEntity.handle(wordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The shared statement is acquired before the transaction opens and is released only after
    // endTransaction, in the finally block, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows from executeUpdateDelete is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public List<WordEntity> getAll() {
    final String _sql = "select * from WordEntity";
    // Zero bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query rather than once per row; a missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      // The list is presized to the cursor's row count, so an empty table gives an empty list,
      // never null.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final long _tmpKey;
        // Key is read as a long to match the bindLong used when it is written.
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _item.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _item.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        // Any non-zero stored value reads as true: a stored 1 gives true and a stored 0 gives
        // false.
        _tmpShown = _tmp != 0;
        _item.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      // The finally block still runs after this return, closing the cursor and returning the query
      // to the pool.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllByType(String type) {
    final String _sql = "select * from WordEntity where type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and in SQL the comparison type = NULL is never true, so a null
    // argument always gives an empty list, even when rows with a NULL type exist.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      // Rows come back in whatever order SQLite returns them, because this query has no ORDER BY.
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _item.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _item.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        _item.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _item.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllFavourites(boolean isFavourite) {
    // fetchedDate is stored as text, so DESC orders by string comparison; the result follows date
    // order only when the stored date strings sort that way as text.
    final String _sql = "select * from WordEntity where isFavourite = ? order by fetchedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean filter is bound as 1 or 0 to match how insert and update store isFavourite; true
    // selects rows stored with 1.
    _tmp = isFavourite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _item.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _item.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        _item.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WordEntity getTopNonFavourite(boolean isFavourite) {
    // Returns the first row whose isFavourite equals the argument, not always a non-favourite;
    // with LIMIT 1 and no ORDER BY, SQL does not fix which matching row comes first.
    final String _sql = "select * from WordEntity where isFavourite = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFavourite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      final WordEntity _result;
      // moveToFirst is false when no row matches, and the method then returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new WordEntity();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _result.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _result.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _result.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _result.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _result.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        _result.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
      } else {
        // Callers must handle null: it is returned whenever no row has the requested isFavourite
        // value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntity> getAllHistory(boolean shown) {
    // Filters on the shown flag, bound as 1 or 0, and returns every match with the latest
    // fetchedDate text first, under the same textual ordering as getAllFavourites.
    final String _sql = "select * from WordEntity where shown = ?  order by fetchedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = shown ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntity _item;
        _item = new WordEntity();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _item.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _item.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp_1 != 0;
        _item.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _item.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_2 != 0;
        _item.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WordEntity getTodaysData(String todaysDate) {
    // Matches fetchedDate by exact text equality, so the argument must use the same format as the
    // stored value; for example, a query for "2024-1-5" would not match a stored "2024-01-05".
    final String _sql = "select * from WordEntity where fetchedDate = ?  order by fetchedDate DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, which never satisfies fetchedDate = ?, so the method returns null.
    if (todaysDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todaysDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfLine1 = _cursor.getColumnIndexOrThrow("line1");
      final int _cursorIndexOfLine2 = _cursor.getColumnIndexOrThrow("line2");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfFetchedDate = _cursor.getColumnIndexOrThrow("fetchedDate");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("isFavourite");
      final int _cursorIndexOfExtra1 = _cursor.getColumnIndexOrThrow("extra1");
      final int _cursorIndexOfExtra2 = _cursor.getColumnIndexOrThrow("extra2");
      final int _cursorIndexOfExtra3 = _cursor.getColumnIndexOrThrow("extra3");
      final WordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new WordEntity();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _result.setMeaning(_tmpMeaning);
        final String _tmpLine1;
        _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
        _result.setLine1(_tmpLine1);
        final String _tmpLine2;
        _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
        _result.setLine2(_tmpLine2);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShown);
        _tmpShown = _tmp != 0;
        _result.setShown(_tmpShown);
        final String _tmpFetchedDate;
        _tmpFetchedDate = _cursor.getString(_cursorIndexOfFetchedDate);
        _result.setFetchedDate(_tmpFetchedDate);
        final boolean _tmpFavourite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
        _tmpFavourite = _tmp_1 != 0;
        _result.setFavourite(_tmpFavourite);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
      } else {
        _result = null;
      }
      // Either the single row found, with all twelve columns copied, or null when no row has that
      // date.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
