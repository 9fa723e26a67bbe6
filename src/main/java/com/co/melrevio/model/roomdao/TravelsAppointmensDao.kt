/*
 * Declares the stored travel appointments and three reads filtered by a list of Type values,
 * optionally narrowed to one day or to an inclusive range of days.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * D is stored as the server sends it with "/" turned into "-", so its first ten characters
 * compare with the "yyyy-MM-dd" dates of the date filter. Newest appointments come first.
 */
@Dao
interface TravelsAppointmensDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(data: TravelsAppointments)

    @Query("DELETE FROM TravelsAppointments")
    suspend fun deleteAll()

    @Query("SELECT * FROM TravelsAppointments WHERE Type IN (:types) ORDER BY D DESC")
    suspend fun getByTypes(types: List<String>): List<TravelsAppointments>

    /**
     * SQLite's substr counts from 1, so characters 1 to 10 of D are compared with date.
     */
    @Query("SELECT * FROM TravelsAppointments WHERE Type IN (:types) AND substr(D, 1, 10) = :date ORDER BY D DESC")
    suspend fun getByTypesAndDate(types: List<String>, date: String): List<TravelsAppointments>

    /**
     * BETWEEN includes both ends; a dateFrom later than dateTo returns an empty list.
     */
    @Query("SELECT * FROM TravelsAppointments WHERE Type IN (:types) AND substr(D, 1, 10) BETWEEN :dateFrom AND :dateTo ORDER BY D DESC")
    suspend fun getByTypesAndDateRange(types: List<String>, dateFrom: String, dateTo: String): List<TravelsAppointments>
}
