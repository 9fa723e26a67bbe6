/*
 * Room access to the TravelsTrailer table: a single insert that aborts on conflict, a full clear,
 * and the trailer of one travel code, or null when none is stored.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TravelsTrailerDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: TravelsTrailer)

    @Query("DELETE FROM TravelsTrailer")
    suspend fun deleteAll()

    @Query("SELECT * FROM TravelsTrailer WHERE Code = :code")
    suspend fun getByCode(code: String): TravelsTrailer?
}
