/*
 * Blocking Room access to UserShareEmail rows: a vararg insert and a lookup by owner. Neither is a
 * suspend function, so both block the calling thread.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * E-mail addresses each user has shared with, offered again as suggestions.
 */
@Dao
interface UserShareEmailDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(vararg emails: UserShareEmail)

    @Query("SELECT * FROM UserShareEmail WHERE owner = :owner")
    fun findByOwner(owner: String): List<UserShareEmail>
}
