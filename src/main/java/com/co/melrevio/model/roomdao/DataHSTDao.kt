/*
 * Blocking batch inserts, updates and deletes of history positions; findById matches _ID with
 * LIKE, so % and _ act as wildcards and only the first match comes back.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataHSTDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg locs: DataHST)

    @Delete
    fun delete(loc: DataHST)

    @Update
    fun update(vararg locs: DataHST)

    @Query("DELETE FROM DataHST")
    fun deleteAll()

    @Query("SELECT * FROM DataHST")
    fun getAll(): List<DataHST>

    @Query("SELECT * FROM DataHST WHERE _ID LIKE :ID")
    fun findById(ID: String): DataHST?
}
