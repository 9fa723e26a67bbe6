package com.co.melrevio.model.roomdao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * UserShareEmailDao declares no methods yet; only the accessor in DaoDatabase exists.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserShareEmailDao_Impl implements UserShareEmailDao {
  private final RoomDatabase __db;

  public UserShareEmailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
