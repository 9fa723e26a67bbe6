package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TravelsInfoDao {
    /**
     * Not suspend, so it runs on the caller's thread.
     */
    @Query("SELECT * FROM TravelsInfo")
    fun getAll(): List<TravelsInfo>

    @Query("SELECT * FROM TravelsInfo WHERE code IN (SELECT DISTINCT code FROM TravelsInfo WHERE code =:code)")
    suspend fun getByCode(code :String): TravelsInfo

    @Query("SELECT * FROM TravelsInfo WHERE trailerPlate =:search AND typeId IN (:typeDestinationList) ORDER BY date ASC")
    suspend fun getByTypeDestinationListAndTrailerPlate(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * Returns null when no row is active. If several rows are active, only the first row read is
     * returned.
     */
    @Query("SELECT * FROM TravelsInfo WHERE isActive = 1")
    suspend fun getCurrentTravelActive(): TravelsInfo?

    @Query("SELECT * FROM TravelsInfo WHERE isProgrammed = 1")
    suspend fun getCurrentTravelProgrammed(): TravelsInfo?

    @Query("SELECT * FROM TravelsInfo WHERE typeId IN (:typeDestinationList) GROUP BY code ORDER BY date ASC")
    suspend fun getAllByTypeDestinationListNoFilter(typeDestinationList: List<Int>): List<TravelsInfo>

    @Query("SELECT * FROM TravelsInfo WHERE travelName =:search")
    suspend fun getAllByTravelName(search: String = ""): List<TravelsInfo>

    /**
     * Uses Room's default ABORT strategy, so inserting an existing primary key throws.
     */
    @Insert
    suspend fun insert(data: TravelsInfo)

    @Query("DELETE FROM TravelsInfo")
    suspend fun deleteAll()

    /**
     * search is a LIKE pattern, so callers add their own % wildcards. GROUP BY code keeps one row
     * per code, and SQLite picks which row of each group.
     */
    @Query("SELECT * FROM TravelsInfo WHERE typeId IN (:typeDestinationList) AND travelName LIKE :search COLLATE NOCASE GROUP BY code ORDER BY date ASC")
    suspend fun getAllByTypeDestinationListAndTravelName(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    @Query("SELECT * FROM TravelsInfo WHERE typeId IN (:typeDestinationList) AND operationStatus LIKE :search COLLATE NOCASE GROUP BY code ORDER BY date ASC")
    suspend fun getAllByTypeDestinationListAndOperationStatus(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * This query has no grouping, so it returns every matching row and one code can appear more
     * than once.
     */
    @Query("SELECT * FROM TravelsInfo WHERE typeId IN (:typeDestinationList) AND (travelName LIKE :search OR trailerPlate LIKE :search) ORDER BY date ASC")
    suspend fun getAllByTypeDestinationListTravelsAndSearch(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>
}
