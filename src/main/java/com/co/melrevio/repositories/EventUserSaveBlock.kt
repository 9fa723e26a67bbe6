package com.co.melrevio.repositories

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.EventsUser
import kotlinx.coroutines.CoroutineScope

/**
 * Block that empties the stored events before the rows of a new answer are saved.
 */
internal fun eventUserSaveBlock(repo: EventsRepository): suspend CoroutineScope.() -> Unit = {
    AppSpace(repo.context).eventsUserDao().deleteAll()
}

/**
 * Block that stores one event of the answer.
 */
internal fun eventUserItemSaveBlock(repo: EventsRepository, eventsUser: EventsUser): suspend CoroutineScope.() -> Unit = {
    AppSpace(repo.context).eventsUserDao().insertAll(eventsUser)
}
