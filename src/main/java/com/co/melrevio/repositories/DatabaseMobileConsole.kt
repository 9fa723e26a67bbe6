/*
 * Wraps the app database so callers reach the AvailableCommands table through
 * ListAvailableCommands, whose calls go straight to the DAO on the caller's thread.
 */
package com.co.melrevio.repositories

import android.content.Context
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.AvailableCommands
import com.co.melrevio.model.roomdao.AvailableCommandsDao
import com.co.melrevio.model.roomdao.DaoDatabase

/**
 * Local cache of the console data the repositories keep. It lives in the app's one Room database
 * (AppSpace), so the commands land in its AvailableCommands table.
 */
class DatabaseMobileConsole private constructor(private val database: DaoDatabase) {

    /**
     * Each call makes a new wrapper over the same DAO. The wrapper keeps no state of its own.
     */
    fun listAvailableCommands(): ListAvailableCommands =
        ListAvailableCommands(database.availableCommandDao())

    /**
     * The available commands of the last queried vehicle.
     */
    class ListAvailableCommands(private val dao: AvailableCommandsDao) {

        fun deleteDataAvailableCommands() {
            dao.deleteAll()
        }

        fun insert(availableCommands: AvailableCommands) {
            dao.insertAll(availableCommands)
        }

        fun getAll(): List<AvailableCommands> = dao.getAll()
    }

    companion object {
        /**
         * Every call returns a new instance over AppSpace(context). Nothing here caches it.
         */
        fun getDatabase(context: Context): DatabaseMobileConsole =
            DatabaseMobileConsole(AppSpace(context))
    }
}
