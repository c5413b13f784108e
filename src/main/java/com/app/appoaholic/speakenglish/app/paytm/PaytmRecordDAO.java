/*
 * Room data access for the local paytmrecord table, which fetchPaytmInApps empties and refills
 * with valid purchases and isValidPaytmInapp reads by product id.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PaytmRecordDAO {
    @Query("SELECT * FROM paytmrecord")
    public List<PaytmRecordEntity> getAll();

    /**
     * LIKE matches ASCII case-insensitively and treats % and _ in inappID as wildcards; if several
     * rows match, Room returns only the first.
     */
    @Query("SELECT * FROM paytmrecord where InappID LIKE :inappID")
    PaytmRecordEntity getPaytmRecordByInappID(String inappID);

    @Insert
    void insertAllPaytmRecords(List<PaytmRecordEntity> paytmRecordEntityList);

    @Insert
    void insertPaytmRecord(PaytmRecordEntity... paytmRecordEntityList);

    @Update
    void updatePaytmRecord(PaytmRecordEntity recordEntity);

    @Query("DELETE FROM paytmrecord")
    public void truncateTable();
}
