/*
 * Saves, clears and looks up vehicles by travel code.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TravelsMobileDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: TravelsMobile)

    @Query("DELETE FROM TravelsMobile")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this Code; with several matches, Room returns the first row
     * read.
     */
    @Query("SELECT * FROM TravelsMobile WHERE Code = :code")
    suspend fun getByCode(code: String): TravelsMobile?
}
