/*
 * Room access to DataUser rows. All calls block except getCurrentUser, which suspends and returns
 * the row with the highest id, or null when the table is empty.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DataUserDao {

    /**
     * Throws when a row's id is already in the table.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg todo: DataUser)

    @Delete
    fun delete(todo: DataUser)

    @Update
    fun update(vararg todos: DataUser)

    @Query("DELETE FROM DataUser")
    fun deleteAll()

    @Query("SELECT * FROM DataUser")
    fun getAll(): List<DataUser>

    @Query("SELECT * FROM DataUser WHERE id LIKE :id")
    fun findById(id: Long): DataUser?

    @Query("SELECT * FROM DataUser ORDER BY id DESC LIMIT 1")
    suspend fun getCurrentUser(): DataUser?
}
