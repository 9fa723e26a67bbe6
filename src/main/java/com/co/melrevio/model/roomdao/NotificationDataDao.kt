/*
 * Suspending Room access to stored notifications: insert one, look one up by its full content, or
 * list all of one user's.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationDataDao {

    /**
     * Throws on an existing id. A caller can use getDataBy to check whether the same notification
     * was already stored before inserting it again.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: NotificationData)

    /**
     * Null when no notification with this exact date-time, message, type and user was stored.
     */
    @Query("SELECT * FROM NotificationData WHERE dateTime = :dateTime AND message = :message AND type = :type AND userID = :userID LIMIT 1")
    suspend fun getDataBy(dateTime: String, message: String, type: Int, userID: Int): NotificationData?

    /**
     * Newest first.
     */
    @Query("SELECT * FROM NotificationData WHERE userID = :userID ORDER BY id DESC")
    suspend fun getAllByUserId(userID: Int): List<NotificationData>
}
