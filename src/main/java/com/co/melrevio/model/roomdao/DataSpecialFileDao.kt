/*
 * Suspending Room access for DataSpecialFile rows, which the queries split by whether filePath
 * begins with http: rows without it still await upload, and rows with it already hold a URL.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Files (PDF, video) of special forms waiting to be sent. As with DataImageSpecialDao, filePath
 * holds the local file until the upload to Firebase succeeds and updateFileUrl replaces it with
 * the download URL.
 */
@Dao
interface DataSpecialFileDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: DataSpecialFile)

    @Query("SELECT * FROM DataSpecialFile")
    suspend fun getAll(): List<DataSpecialFile>

    /**
     * LIKE ignores ASCII case, so a path starting with HTTP also counts as uploaded; any other
     * path, including an empty one, is returned here.
     */
    @Query("SELECT * FROM DataSpecialFile WHERE filePath NOT LIKE 'http%'")
    suspend fun getPendingFirebase(): List<DataSpecialFile>

    @Query("SELECT * FROM DataSpecialFile WHERE uuid = :uuid AND filePath NOT LIKE 'http%'")
    suspend fun getPendingListFirebaseByUuid(uuid: String): List<DataSpecialFile>

    @Query("SELECT * FROM DataSpecialFile WHERE uuid = :uuid AND filePath LIKE 'http%'")
    suspend fun getPendingWSByUuid(uuid: String): List<DataSpecialFile>

    /**
     * These comparisons are exact and case-sensitive. The query returns the id of the first
     * matching row, or null when none matches, which gives updateFileUrl the id of a row known
     * only by its values.
     */
    @Query("SELECT id FROM DataSpecialFile WHERE fileName = :fileName AND filePath = :filePath AND strFormID = :strFormID AND destinationRoute = :destinationRoute AND type = :type AND uuid = :uuid")
    suspend fun getIdByFieldValues(fileName: String, filePath: String, strFormID: String, destinationRoute: String, type: String, uuid: String): Int?

    @Query("UPDATE DataSpecialFile SET filePath = :fileUrl WHERE id = :id")
    suspend fun updateFileUrl(id: Int, fileUrl: String)

    /**
     * Removes every row with this uuid, whether uploaded or not.
     */
    @Query("DELETE FROM DataSpecialFile WHERE uuid = :uuid")
    suspend fun deletePendingByUuid(uuid: String)
}
