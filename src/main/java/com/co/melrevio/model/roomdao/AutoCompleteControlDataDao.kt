/*
 * Stores and reads remembered autocomplete selections in Room, keyed by userID, frmID, proID,
 * proControlType and jowID together. insertOrUpdate looks that key up with getDataBy, then either
 * inserts the whole row or rewrites only its itemName and itemId, so the key columns never change
 * on update.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AutoCompleteControlDataDao {

    @Insert
    suspend fun insert(data: AutoCompleteControlData)

    @Query("SELECT * FROM autoCompleteControlData WHERE userID =:userID AND frmID = :frmID AND proID = :proID AND proControlType = :proControlType And jowID = :jowID")
    suspend fun getDataBy(userID: Int, frmID: String, proID:Int, proControlType: String, jowID:Int): AutoCompleteControlData?


    @Query("UPDATE autoCompleteControlData SET itemName = :itemName, itemId = :itemId WHERE userID =:userID AND frmID = :frmID AND proID = :proID AND proControlType = :proControlType And jowID = :jowID")
    suspend fun update(itemName: String, itemId:String, userID: Int, frmID: String, proID: Int, proControlType: String, jowID: Int)

    /**
     * Matches on userID and proID alone, so every row for that pair is removed, whatever its
     * frmID, control type or jowID.
     */
    @Query("DELETE FROM autoCompleteControlData WHERE userID =:userID AND proID = :proID")
    suspend fun deleteBy(userID: Int, proID: Int)

    // Returns the row that existed before the call, or null when a new row was inserted
    suspend fun insertOrUpdate(data: AutoCompleteControlData): AutoCompleteControlData?
    {
        val existing =  getDataBy(data.userID, data.frmID, data.proID, data.proControlType, data.jowID)
        if(existing == null)
        {
            insert(data)
        }else{
            update(data.itemName, data.itemId, data.userID,data.frmID, data.proID, data.proControlType, data.jowID)
        }
        return existing
    }


}
