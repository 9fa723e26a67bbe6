/*
 * Saves, clears and looks up a travel's next point by code.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TravelsNPDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: TravelsNP)

    @Query("DELETE FROM TravelsNP")
    suspend fun deleteAll()

    /**
     * Returns null without a match; with several matches, only the first row read is returned.
     */
    @Query("SELECT * FROM TravelsNP WHERE Code = :code")
    suspend fun getByCode(code: String): TravelsNP?
}
