/*
 * Blocking Room access to stored session tokens: none of these functions suspend, so each one runs
 * on the calling thread.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TokenAuthenticationDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg todo: TokenAuthentication)

    @Delete
    fun delete(todo: TokenAuthentication)

    @Update
    fun updateTodo(vararg todos: TokenAuthentication)

    @Query("DELETE FROM TokenAuthentication")
    fun deleteAll()

    @Query("SELECT * FROM TokenAuthentication")
    fun getAll(): List<TokenAuthentication>

    /**
     * LIKE without wildcards matches only the equal id; returns null when no row has it.
     */
    @Query("SELECT * FROM TokenAuthentication WHERE id LIKE :id")
    fun findById(id: Long): TokenAuthentication?
}
