/*
 * Room query interface over the word table: it inserts, updates, reads words by date, shown flag,
 * favourite flag or type, and clears the table.
 */
package com.app.appoaholic.speakenglish.app.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WordDAO {

    /**
     * With ABORT, a clash on key throws and rolls back the whole batch of words.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertWord(WordEntity... wordEntities);

    /**
     * LIKE lets the caller pass a pattern. Among the matches the highest key wins, and null is
     * returned when nothing matches.
     */
    @Query("SELECT * FROM WordEntity WHERE fetchedDate LIKE :fetchedDate ORDER BY `key` DESC LIMIT 1")
    WordEntity getTodaysData(String fetchedDate);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateWord(WordEntity wordEntity);

    /**
     * Filters on the shown column only, returning the lowest-key row whose flag equals the
     * argument, or null when no row does.
     */
    @Query("SELECT * FROM WordEntity WHERE shown = :shown ORDER BY `key` ASC LIMIT 1")
    WordEntity getTopNonFavourite(boolean shown);

    @Query("SELECT * FROM WordEntity")
    List<WordEntity> getAll();

    /**
     * Returns at most 20 rows, lowest keys first.
     */
    @Query("SELECT * FROM WordEntity WHERE shown = :shown ORDER BY `key` ASC LIMIT 20")
    List<WordEntity> getAllHistory(boolean shown);

    @Query("SELECT * FROM WordEntity WHERE isFavourite = :isFavourite")
    List<WordEntity> getAllFavourites(boolean isFavourite);

    @Insert
    void insertAllWord(List<WordEntity> wordEntities);

    @Query("DELETE FROM WordEntity")
    public void truncateTable();

    @Query("SELECT * FROM WordEntity WHERE type LIKE :type")
    List<WordEntity> getAllByType(String type);
}
