/*
 * Concrete Room database for the two tables _catalog and _wallpaper. createOpenHelper builds the
 * open helper, whose delegate creates or drops both tables and starts invalidation tracking on
 * open. createInvalidationTracker watches the same two table names, and clearAllTables empties
 * both tables in one transaction off the main thread.
 */
package com.base.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// Builds a new InvalidationTracker on every call from this instance and the names "_catalog" and
		// "_wallpaper".
		return new InvalidationTracker(this, "_catalog", "_wallpaper");
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// Version 1 of the schema: a catalog's fields, and a photo's id with its adapted url.
		final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("CREATE TABLE IF NOT EXISTS `_catalog` (`id` INTEGER NOT NULL, `name` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `_wallpaper` (`id` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`id`))");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `_catalog`");
				_db.execSQL("DROP TABLE IF EXISTS `_wallpaper`");
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Sets up the tracker on the open database so that writes to either table reach
				// its observers.
				internalInitInvalidationTracker(_db);
			}

			@Override
			protected void validateMigration(SupportSQLiteDatabase _db) {
			}
		};
		// Room compares this identity string with the one stored in the database on open, and a
		// stored value that differs makes opening fail.
		final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, delegate, "wallpaper-schema-1");
		return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(callback)
				.build());
	}

	@Override
	public void clearAllTables() {
		// Throws when called on the main thread.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `_catalog`");
			_db.execSQL("DELETE FROM `_wallpaper`");
			super.setTransactionSuccessful();
		} finally {
			// Reached on both success and failure; if an exception skipped
			// setTransactionSuccessful, both deletes roll back together.
			super.endTransaction();
		}
	}
}
