// Stand-in for DBFlow 4's FlowCursor: reads columns by name, giving 0 or null for a missing or NULL value.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Only column-name getters exist here; DBFlow's FlowCursor also reads by column index or with
     * a given default.
     */
    private int column(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public int getIntOrDefault(String columnName) {
        int index = column(columnName);
        return index == -1 ? 0 : getInt(index);
    }

    public long getLongOrDefault(String columnName) {
        int index = column(columnName);
        return index == -1 ? 0 : getLong(index);
    }

    public double getDoubleOrDefault(String columnName) {
        int index = column(columnName);
        return index == -1 ? 0 : getDouble(index);
    }

    public String getStringOrDefault(String columnName) {
        int index = column(columnName);
        return index == -1 ? null : getString(index);
    }
}
