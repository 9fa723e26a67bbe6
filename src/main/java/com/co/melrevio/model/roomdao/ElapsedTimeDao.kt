/*
 * Blocking Room access to elapsed-time rows, which are keyed by service id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ElapsedTimeDao {

    /**
     * Throws when a row's IdService already exists, since IdService is the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg value: ElapsedTime)

    @Delete
    fun delete(value: ElapsedTime)

    @Update
    fun update(vararg value: ElapsedTime)

    @Query("DELETE FROM ElapsedTime")
    fun deleteAll()

    @Query("SELECT * FROM ElapsedTime")
    fun getAll(): List<ElapsedTime>

    /**
     * Null when no row has this service id.
     */
    @Query("SELECT * FROM ElapsedTime WHERE IdService LIKE :idService")
    fun findById(idService: Int): ElapsedTime?
}
