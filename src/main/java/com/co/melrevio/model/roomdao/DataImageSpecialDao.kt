/*
 * Lets a caller follow special-form images by uuid: insert a row, find its id by matching all five
 * stored values, swap Base64 for a URL through that id, list one uuid's rows by stage, and finally
 * delete every row of that uuid at once.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Images of special forms waiting to be sent. Base64 holds the local path of the image until the
 * upload to Firebase succeeds; updateImageUrl then replaces it with the download URL. Rows whose
 * Base64 is not yet an http(s) URL are pending for Firebase, the others are pending for the form
 * service.
 */
@Dao
interface DataImageSpecialDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: DataImageSpecial)

    @Query("SELECT * FROM DataImageSpecial")
    suspend fun getAll(): List<DataImageSpecial>

    /**
     * 'http%' covers https too, and SQLite's LIKE ignores ASCII case, so a value starting with
     * HTTP also counts as a URL.
     */
    @Query("SELECT * FROM DataImageSpecial WHERE Base64 NOT LIKE 'http%'")
    suspend fun getPendingFirebase(): List<DataImageSpecial>

    @Query("SELECT * FROM DataImageSpecial WHERE uuid = :uuid AND Base64 NOT LIKE 'http%'")
    suspend fun getPendingListFirebaseByUuid(uuid: String): List<DataImageSpecial>

    @Query("SELECT * FROM DataImageSpecial WHERE uuid = :uuid AND Base64 LIKE 'http%'")
    suspend fun getPendingWSByUuid(uuid: String): List<DataImageSpecial>

    /**
     * Null when nothing matches; with identical rows, one of their ids.
     */
    @Query("SELECT id FROM DataImageSpecial WHERE FileName = :fileName AND Base64 = :base64 AND strFormID = :strFormID AND destinationRoute = :destinationRoute AND uuid = :uuid")
    suspend fun getIdByFieldValues(fileName: String, base64: String, strFormID: String, destinationRoute: String, uuid: String): Int?

    @Query("UPDATE DataImageSpecial SET Base64 = :imageUrl WHERE id = :id")
    suspend fun updateImageUrl(id: Int, imageUrl: String)

    @Query("DELETE FROM DataImageSpecial WHERE uuid = :uuid")
    suspend fun deletePendingByUuid(uuid: String)
}
