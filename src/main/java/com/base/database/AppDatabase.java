package com.base.database;

import androidx.g.b_2;

/**
 * Abstract database type; AppDatabase_Impl is its concrete subclass.
 */
public abstract class AppDatabase extends b_2 {
}
