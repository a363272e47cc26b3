// Stand-in for DBFlow 4's SQLiteType: column types (the ones the migrations use).
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, TEXT
}
