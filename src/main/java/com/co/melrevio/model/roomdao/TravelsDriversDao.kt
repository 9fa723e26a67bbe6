/*
 * Stores drivers in bulk, removes all of them at once, and lists the drivers of one travel code.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TravelsDriversDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(data: ArrayList<TravelsDrivers>)

    @Query("DELETE FROM TravelsDrivers")
    suspend fun deleteAll()

    /**
     * Exact match on Code; if no row matches, the result is an empty list.
     */
    @Query("SELECT * FROM TravelsDrivers WHERE Code = :code")
    suspend fun getByCode(code: String): List<TravelsDrivers>
}
