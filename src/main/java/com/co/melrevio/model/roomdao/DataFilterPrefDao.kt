/*
 * Blocking reads and writes of saved filter switches; getAll returns every stored row, in no set
 * order.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataFilterPrefDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg prefs: DataFilterPref)

    @Delete
    fun delete(pref: DataFilterPref)

    @Update
    fun update(vararg prefs: DataFilterPref)

    @Query("DELETE FROM DataFilterPref")
    fun deleteAll()

    @Query("SELECT * FROM DataFilterPref")
    fun getAll(): List<DataFilterPref>

    /**
     * LIKE treats % and _ in id as wildcards; when several rows match, only the first is returned.
     */
    @Query("SELECT * FROM DataFilterPref WHERE id LIKE :id")
    fun findById(id: String): DataFilterPref?
}
