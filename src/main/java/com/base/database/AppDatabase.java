/*
 * Abstract Room database base class with no data access methods of its own.
 */
package com.base.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
