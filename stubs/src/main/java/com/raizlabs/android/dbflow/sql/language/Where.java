// Stand-in for DBFlow 4's Where: runs a SELECT, DELETE or UPDATE on the table's database, values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DBFlow's Where, condition values are bound as string parameters and are not written into
 * the SQL as escaped literals.
 */
public class Where<T> {
    private final Class<T> table;
    private final String head;
    private final List<Object> headArgs;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;

    Where(Class<T> table, String head, List<Object> headArgs) {
        this.table = table;
        this.head = head;
        this.headArgs = headArgs;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",")
                .append(property.getNameAlias().name()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    /** Builds the SQL; the values for its placeholders go to args, as strings (SQLite's column affinity converts them). */
    private String query(List<String> args) {
        List<Object> values = new ArrayList<>(headArgs);
        StringBuilder sql = new StringBuilder(head);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendJoined(sql, values, " AND ");
        }
        sql.append(orderBy);
        if (limit >= 0) sql.append(" LIMIT ").append(limit);
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private FlowCursor cursor(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String sql = query(args);
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = cursor(database())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        try (FlowCursor cursor = cursor(database())) {
            if (!cursor.moveToFirst()) return null;
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /** Runs a DELETE or UPDATE. */
    public void execute() {
        List<String> args = new ArrayList<>();
        DatabaseStatement statement = database().compileStatement(query(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindStringOrNull(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** True when the first column of the first row is above 0: for selectCountOf(), when some row matches. */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        try (FlowCursor cursor = cursor(databaseWrapper)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
