package com.co.melrevio.repositories

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataHST

/**
 * Empties the stored history before the rows of a new answer are saved, so the table only holds
 * the last answer (the map reads a history point from it by id).
 */
internal fun loadHistoryOnIo(repo: DataMobileHistoryRepository) {
    AppSpace(repo.context).dataHstDao().deleteAll()
}

/**
 * Stores one row of the answer.
 */
internal fun saveHistoryItem(repo: DataMobileHistoryRepository, dataHST: DataHST) {
    AppSpace(repo.context).dataHstDao().insertAll(dataHST)
}
