/*
 * Reads and writes the value column of DropDownListLastValue rows matched on userID, frmID, proID
 * and jowID; insertOrUpdate runs the lookup and one write in a single transaction.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DropDownListLastValueDao {
    /**
     * Returns null when no row matches all four keys.
     */
    @Query("SELECT value FROM DropDownListLastValue WHERE userID = :userID AND frmID = :frmID AND proID = :proID AND jowID = :jowID")
    suspend fun getDataBy(userID: Int, frmID: String, proID: Int, jowID: Int): String?

    @Query("UPDATE DropDownListLastValue SET value = :value WHERE userID = :userID AND frmID = :frmID AND proID = :proID AND jowID = :jowID")
    suspend fun update(value: String, userID: Int, frmID: String, proID: Int, jowID: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: DropDownListLastValue)

    @Transaction
    suspend fun insertOrUpdate(data: DropDownListLastValue): String? {
        val lastValue = getDataBy(data.userID, data.frmID, data.proID, data.jowID)

        // No row yet, so the whole object is inserted; otherwise only value changes on the
        // matching rows.
        if (lastValue == null) {
            insert(data)
        } else {
            update(data.value, data.userID, data.frmID, data.proID, data.jowID)
        }

        return lastValue // <-- devolvemos el último antes de actualizar
    }
}
