/*
 * Suspending Room access to downloaded forms: insert one, clear all, list forms by group names, or
 * fetch one by frmID.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FormsDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertForm(form: Forms)

    @Query("DELETE FROM Forms")
    suspend fun deleteAll()

    /**
     * An empty list of names matches nothing. Results are ordered by frmDateInsert as text,
     * ascending.
     */
    @Query("SELECT * FROM Forms WHERE frmGroupName IN (:frmGroupNames) ORDER BY frmDateInsert ASC")
    suspend fun getAllByGroupNames(frmGroupNames: List<String>): List<Forms>

    /**
     * Null when no form has this frmID.
     */
    @Query("SELECT * FROM Forms WHERE frmID = :frmID LIMIT 1")
    suspend fun getByFrmID(frmID: String): Forms?
}
