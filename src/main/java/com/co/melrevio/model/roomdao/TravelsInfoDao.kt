/*
 * Room DAO for the TravelsInfo table: bulk reads, lookups by Code, the earliest active or
 * programmed travel, filtered searches, plus insert and clear-all. Most list queries sort by DIni
 * ascending. Search parameters are wrapped as LIKE '%' || search || '%', so the default empty
 * search becomes '%%' and matches any non-null text, while a NULL column never matches. Plate
 * searches join TravelsTrailer on Code.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TravelsInfoDao {
    /**
     * Not suspend, so it runs on the calling thread; Room refuses that on the main thread unless
     * the database was built to allow main-thread queries.
     */
    @Query("SELECT * FROM TravelsInfo ORDER BY DIni ASC")
    fun getAll(): List<TravelsInfo>

    /**
     * Returns null when no row has the code.
     */
    @Query("SELECT * FROM TravelsInfo WHERE Code = :code")
    suspend fun getByCode(code :String): TravelsInfo?

    @Query("SELECT DISTINCT TravelsInfo.* FROM TravelsInfo INNER JOIN TravelsTrailer ON TravelsInfo.Code = TravelsTrailer.Code WHERE TypeDestination IN (:typeDestinationList) AND TravelsTrailer.Plate LIKE '%' || :search || '%'")
    suspend fun getByTypeDestinationListAndTrailerPlate(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * The active travel (StatusID 1) that starts first, or null when none is active.
     */
    @Query("SELECT * FROM TravelsInfo WHERE StatusID = 1 AND DIni = (SELECT MIN(DIni) FROM TravelsInfo WHERE StatusID = 1) LIMIT 1")
    suspend fun getCurrentTravelActive(): TravelsInfo?

    @Query("SELECT * FROM TravelsInfo WHERE StatusID = 0 AND DIni = (SELECT MIN(DIni) FROM TravelsInfo WHERE StatusID = 0) LIMIT 1")
    suspend fun getCurrentTravelProgrammed(): TravelsInfo?

    @Query("SELECT * FROM TravelsInfo WHERE TypeDestination IN (:typeDestinationList) ORDER BY DIni ASC")
    suspend fun getAllByTypeDestinationListNoFilter(typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * Unlike the TypeDestination variants, it applies no type filter; e.g. search "Cal" returns
     * every travel whose Route, Origin or Destiny contains "Cal".
     */
    @Query("SELECT * FROM TravelsInfo WHERE (Route LIKE '%' || :search || '%' OR Origin LIKE '%' || :search || '%' OR Destiny LIKE '%' || :search || '%') ORDER BY DIni ASC")
    suspend fun getAllByTravelName(search: String = ""): List<TravelsInfo>

    /**
     * Uses Room's default conflict strategy, which aborts, so inserting a row whose primary key
     * already exists throws.
     */
    @Insert
    suspend fun insert(data: TravelsInfo)

    @Query("DELETE FROM TravelsInfo")
    suspend fun deleteAll()

    /**
     * search matches anywhere in the route, origin or destiny.
     */
    @Query("SELECT * FROM TravelsInfo WHERE TypeDestination IN (:typeDestinationList) AND (Route LIKE '%' || :search || '%' OR Origin LIKE '%' || :search || '%' OR Destiny LIKE '%' || :search || '%') ORDER BY DIni ASC")
    suspend fun getAllByTypeDestinationListAndTravelName(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * An empty typeDestinationList expands to IN (), which SQLite evaluates as false, so no rows
     * come back.
     */
    @Query("SELECT * FROM TravelsInfo WHERE TypeDestination IN (:typeDestinationList) AND (OperationStatus LIKE '%' || :search || '%') ORDER BY DIni ASC")
    suspend fun getAllByTypeDestinationListAndOperationStatus(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>

    /**
     * DISTINCT keeps one row per travel, whatever the number of its trailers.
     */
    @Query("SELECT DISTINCT TravelsInfo.* FROM TravelsInfo LEFT JOIN TravelsTrailer ON TravelsInfo.Code = TravelsTrailer.Code WHERE TypeDestination IN (:typeDestinationList) AND (Route LIKE '%' || :search || '%' OR Origin LIKE '%' || :search || '%' OR Destiny LIKE '%' || :search || '%' OR OperationStatus LIKE '%' || :search || '%' OR TravelsTrailer.Plate LIKE '%' || :search || '%') ORDER BY DIni ASC")
    suspend fun getAllByTypeDestinationListTravelsAndSearch(search: String = "", typeDestinationList: List<Int>): List<TravelsInfo>
}
