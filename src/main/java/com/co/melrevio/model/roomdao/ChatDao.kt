package com.co.melrevio.model.roomdao

import androidx.room.Dao

/**
 * No queries yet: the Chat table exists in the schema, but nothing reads or writes it.
 */
@Dao
interface ChatDao
