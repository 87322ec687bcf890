package com.base.database;

import androidx.g.a_2;

public final class AppDatabase_Impl extends AppDatabase {
	@Override
	protected a_2 c() {
		// Builds a new a_2 on every call from this instance and the names "_catalog" and
		// "_wallpaper".
		return new a_2(this, "_catalog", "_wallpaper");
	}
}
