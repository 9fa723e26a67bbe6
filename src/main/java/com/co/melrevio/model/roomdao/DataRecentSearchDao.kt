/*
 * Room data access for DataRecentSearch rows: insert that throws on a duplicate key, update and
 * delete by primary key, clear all, list all, and find by id.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataRecentSearchDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg value: DataRecentSearch)

    @Delete
    fun delete(value: DataRecentSearch)

    @Update
    fun update(vararg value: DataRecentSearch)

    @Query("DELETE FROM DataRecentSearch")
    fun deleteAll()

    @Query("SELECT * FROM DataRecentSearch")
    fun getAll(): List<DataRecentSearch>

    /**
     * The id is compared as text with LIKE; Room returns the first match, or null.
     */
    @Query("SELECT * FROM DataRecentSearch WHERE id LIKE :id")
    fun findById(id: String): DataRecentSearch?
}
