/*
 * Loads, saves and clears recent searches through the DataRecentSearch DAO on coroutines of a main
 * scope owned by the instance. Each method does its storage work on IO and then posts its result
 * to the callback on Main. Results therefore arrive after the method has returned, never during
 * the call.
 */
package com.co.melrevio.usecases

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataRecentSearch
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Recent searches of the search screens, kept in the DataRecentSearch table. Storage is read and
 * written on IO; every callback runs on the main thread.
 */
class RecentSearchesUseCase(private val application: Application) : CoroutineScope by MainScope() {

    private val debugTag: String = RecentSearchesUseCase::class.simpleName ?: ""

    /**
     * The stored searches, newest first, each search (text and type) once.
     */
    fun loadRecentSearchList(onLoaded: (ArrayList<DataRecentSearch>) -> Unit) {
        launch(Dispatchers.IO) {
            val stored = AppSpace(application).DataRecentSearchDao().getAll()
            // getSet keeps the last of equal searches, so the list is ordered oldest first before it.
            val unique = DataRecentSearch.getSet(stored.sortedBy { it.timeStamp })
            // Reversing gives newest first, so the list handed over is 9, 7, 5.
            val recentSearches = ArrayList(unique.reversed())
            Utils().printLog("$debugTag: loadRecentSearchList: searches = ${recentSearches.size}")
            // A child coroutine on Main, so the callback runs on the main thread only after the IO
            // read has finished.
            launch(Dispatchers.Main) {
                onLoaded(recentSearches)
            }
        }
    }

    /**
     * A search already stored (same text and type) only gets the new time; otherwise it is added.
     * onSaved gets true once it is written.
     */
    fun addOrUpdateSearchItemInStorage(search: DataRecentSearch, onSaved: (Boolean) -> Unit) {
        launch(Dispatchers.IO) {
            val dao = AppSpace(application).DataRecentSearchDao()
            val saved = try {
                // Reads the whole table and matches with ==, so every stored row equal to search
                // is updated, not just one.
                val existing = dao.getAll().filter { it == search }
                if (existing.isEmpty()) {
                    dao.insertAll(search)
                } else {
                    // Only the time changes, so the entry moves to the front of the next
                    // loadRecentSearchList without adding a row.
                    existing.forEach { it.timeStamp = search.timeStamp }
                    dao.update(*existing.toTypedArray())
                }
                true
            } catch (e: Exception) {
                Utils().printLog("$debugTag: addOrUpdateSearchItemInStorage: ${e.message}")
                // Any storage exception is logged and reported to onSaved as false instead of
                // ending the coroutine.
                false
            }
            launch(Dispatchers.Main) {
                onSaved(saved)
            }
        }
    }

    fun clearAllSearches(onCleared: () -> Unit) {
        launch(Dispatchers.IO) {
            // onCleared runs only after deleteAll has returned.
            AppSpace(application).DataRecentSearchDao().deleteAll()
            launch(Dispatchers.Main) {
                onCleared()
            }
        }
    }
}
