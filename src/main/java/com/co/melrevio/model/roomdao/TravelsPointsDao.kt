/*
 * Room access to the TravelsPoints table: a bulk insert that aborts on conflict, a full clear, and
 * every point stored under one travel code.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TravelsPointsDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(data: ArrayList<TravelsPoints>)

    @Query("DELETE FROM TravelsPoints")
    suspend fun deleteAll()

    @Query("SELECT * FROM TravelsPoints WHERE Code = :code")
    suspend fun getByCode(code: String): List<TravelsPoints>
}
