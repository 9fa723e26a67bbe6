/*
 * Room generates these table operations for TechnicianServices; upsert combines an
 * ignore-on-conflict insert, which yields -1 when the ID already exists, with a follow-up update
 * of that row.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TechnicianServicesDao {

    /**
     * DateCreated is text, so rows sort by string order, which is chronological only when every
     * date uses one fixed-width format.
     */
    @Query("SELECT * FROM TechnicianServices ORDER BY DateCreated ASC")
    fun getAll(): List<TechnicianServices>

    @Query("SELECT * FROM TechnicianServices WHERE ID = :id")
    fun findById(id: Int): TechnicianServices

    @Insert
    fun insertAll(vararg value: TechnicianServices)

    /**
     * Si la insercion devuelve -1, lo actualiza.
     * Si no, ya quedó insertado.
     */
    fun upsert(value: TechnicianServices) {
        val id: Long = insertAndGetId(value)
        if (id == -1L) {
            update(value)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAndGetId(value: TechnicianServices): Long

    @Update
    fun update(vararg value: TechnicianServices)

    @Delete
    fun delete(value: TechnicianServices)

    @Query("DELETE FROM TechnicianServices")
    fun deleteAll()


}
