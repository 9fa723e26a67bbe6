/*
 * Stores special forms waiting to be sent and reads them back. insert lets SQLite assign the id,
 * getIdByFieldValues recovers that id by matching every other column, and deletePendingById
 * removes a row by it.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DataSpecialFormDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: DataSpecialForm)

    @Query("DELETE FROM DataSpecialForm WHERE id = :id")
    suspend fun deletePendingById(id: Int)

    /**
     * Returns at most one row, the one with the highest id, so an empty list means the table holds
     * no form.
     */
    @Query("SELECT * FROM DataSpecialForm ORDER BY id DESC LIMIT 1")
    suspend fun getPending(): List<DataSpecialForm>

    /**
     * Null when no row matches all nine values; if several match, Room returns the id of the first
     * row the query yields.
     */
    @Query("SELECT id FROM DataSpecialForm WHERE intMobileID =:intMobileID AND dtForm =:dtForm AND dtDate = :dtDate AND sJSON = :sJSON AND dtDateName = :dtDateName AND iForm = :iForm AND dtDateValidity = :dtDateValidity AND intNotification = :intNotification AND uuid =:uuid")
    suspend fun getIdByFieldValues(intMobileID: Int, dtForm: String, dtDate: String, sJSON: String, dtDateName: String, iForm: Int, dtDateValidity: String, intNotification: Int, uuid: String): Int?

    @Query("SELECT * FROM DataSpecialForm WHERE uuid =:uuid")
    suspend fun getByUuid(uuid: String): List<DataSpecialForm>

    @Query("SELECT * FROM DataSpecialForm")
    suspend fun getAll(): List<DataSpecialForm>
}
