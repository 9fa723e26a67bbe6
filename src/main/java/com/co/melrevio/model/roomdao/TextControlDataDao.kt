/*
 * Stores and reads the text captured for a control in the CAPTURE_V2_V2 table, keyed by user,
 * form, control and job. insertOrUpdate first reads the stored value, then either inserts or
 * updates. It runs inside one Room transaction, so the lookup and the write happen together.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface TextControlDataDao {

    /**
     * When several rows match, ORDER BY ID DESC LIMIT 1 returns the value from the row with the
     * highest ID; null means no row matched.
     */
    @Query("SELECT PTCValue FROM CAPTURE_V2_V2 WHERE intUserID=:userID AND frmID=:frmID AND PTCID=:proID AND JOBID=:jowID ORDER BY ID DESC LIMIT 1")
    suspend fun getTextBy(userID: Int, frmID: String, proID: Int, proControlType: String, jowID: Int): String?

    @Insert(onConflict = REPLACE)
    suspend fun insert(data: TextControlData)

    @Query("UPDATE CAPTURE_V2_V2 SET PTCValue=:text WHERE intUserID=:userID AND frmID=:frmID AND PTCID=:proID AND JOBID=:jowID")
    suspend fun update(text: String, userID: Int, frmID: String,proID: Int, proControlType: String, jowID: Int)

    /**
     * Removes the user's rows for this control across every form and job.
     */
    @Query("DELETE FROM CAPTURE_V2_V2 WHERE intUserID=:userID AND PTCID=:proID")
    suspend fun deleteBy(userID: Int, proID: Int)

    // Inserts the data when no text is stored yet, otherwise updates it; returns the previously stored text.
    @Transaction
    suspend fun insertOrUpdate(data: TextControlData): String? {
        val text = getTextBy(data.userID, data.frmID, data.proID, data.proControlType, data.jowID)
        if(text == null) {
            insert(data)
        }else{
            update(data.text, data.userID, data.frmID,data.proID, data.proControlType, data.jowID)
        }
        return text
    }

}
