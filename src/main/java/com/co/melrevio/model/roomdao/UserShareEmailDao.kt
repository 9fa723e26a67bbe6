package com.co.melrevio.model.roomdao

import androidx.room.Dao

/**
 * No queries yet: the UserShareEmail table exists in the schema, but nothing reads or writes it.
 */
@Dao
interface UserShareEmailDao
