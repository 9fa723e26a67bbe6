/*
 * Room data access for DataMobileConsole rows: batch insert, update and delete by primary key,
 * wipe the table, read it whole, or fetch one vehicle by VEHID.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataMobileConsoleDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg values: DataMobileConsole)

    @Delete
    fun delete(dataMobileConsole: DataMobileConsole)

    @Update
    fun update(vararg dataMobileConsoles: DataMobileConsole)

    @Query("DELETE FROM DataMobileConsole")
    fun deleteAll()

    @Query("SELECT * FROM DataMobileConsole")
    fun getAll(): List<DataMobileConsole>

    /**
     * LIKE matches ASCII letters regardless of case and treats % and _ as wildcards; Room returns
     * the first matching row, or null when none match.
     */
    @Query("SELECT * FROM DataMobileConsole WHERE VEHID LIKE :VEHID")
    fun findById(VEHID: String): DataMobileConsole?
}
