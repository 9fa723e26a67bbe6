/*
 * Tests two Room DAOs against a new in-memory DaoDatabase for each test. setUp builds the database
 * and tearDown closes it, so no rows carry over from one test to the next. Main-thread queries are
 * allowed so that the blocking DAO calls, and the suspend calls wrapped in runBlocking, can run
 * directly on the test thread.
 */
package com.co.melrevio.model

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.co.melrevio.model.roomdao.ControlChildForm
import com.co.melrevio.model.roomdao.DaoDatabase
import com.co.melrevio.model.roomdao.TokenAuthentication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rows written through the hand-written DAO implementations come back from the in-memory
 * database built from DaoDatabase_Impl.
 */
@RunWith(RobolectricTestRunner::class)
class DaoDatabaseTest {

    private lateinit var db: DaoDatabase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DaoDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun tokenAuthentication_isReadBackAfterInsert() {
        val dao = db.tokenAuthenticationDao()
        // The id is passed as 0. The test then takes the stored id from getAll instead of assuming
        // which value was saved.
        dao.insertAll(TokenAuthentication(0, 0, "OK", "2030-01-01T00:00:00", "sign-1", "token-1"))

        val rows = dao.getAll()
        assertEquals(1, rows.size)
        assertEquals("token-1", rows[0].token)
        // findById is called with a Long, so the id read back is converted with toLong before the
        // lookup.
        assertEquals("sign-1", dao.findById(rows[0].id.toLong())?.sign)
    }

    @Test
    fun controlChildForm_suspendInsertIsReadBackInProOrder() = runBlocking {
        val dao = db.controlChildFormDao()
        // Rows 7 and 8 share cfgForms "12" and have proOrder "2" and "1". Row 9 sits under "13".
        dao.insert(ControlChildForm(proID = "7", proNameLabel = "Placa", cfgForms = "12", proOrder = "2", tpID = "T7"))
        dao.insert(ControlChildForm(proID = "8", proNameLabel = "Kilometraje", cfgForms = "12", proOrder = "1"))
        dao.insert(ControlChildForm(proID = "9", proNameLabel = "Otro", cfgForms = "13", proOrder = "1"))

        // Only the "12" rows come back, sorted by proOrder: "1" before "2" gives 8 then 7.
        assertEquals(listOf("8", "7"), dao.getByChildFormId("12").map { it.proID })
        // Only row 7 sets tpID, so this lookup shows that the lookup matches on proID.
        assertEquals("T7", dao.getControlById("7")?.tpID)
    }
}
