/*
 * Declares the DBFlow database AppDatabase at version 1. FriendManager opens its transactions
 * through this class.
 */
package com.example.shulu.t;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = "AppDatabase", version = 1)
public class AppDatabase {
}
