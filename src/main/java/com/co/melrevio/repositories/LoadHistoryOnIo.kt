/*
 * Two helpers that reach the history table through the repository's context. Both make blocking
 * DAO calls, so they belong on a background thread.
 */
package com.co.melrevio.repositories

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.tools.Utils

/**
 * Reads the stored history (its size goes to the log). It runs beside the saves of the new
 * answer's rows, so it changes nothing: a clearing here could come after some of those saves.
 */
internal fun loadHistoryOnIo(repo: DataMobileHistoryRepository) {
    val stored = AppSpace(repo.context).dataHstDao().getAll()
    Utils().printLog("DataMobileHistoryRepository: loadHistoryOnIo: stored rows = ${stored.size}")
}

/**
 * Stores one row of the answer in place of the stored row of the same record (_ID), so the map
 * finds each listed point by its id.
 */
internal fun saveHistoryItem(repo: DataMobileHistoryRepository, dataHST: DataHST) {
    val dao = AppSpace(repo.context).dataHstDao()
    // The delete and the insert are separate calls, not one transaction, so a reader between them
    // finds no row for this _ID.
    dao.findById(dataHST._ID)?.let { dao.delete(it) }
    dao.insertAll(dataHST)
}
