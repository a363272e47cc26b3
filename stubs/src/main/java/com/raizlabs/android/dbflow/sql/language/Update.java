// Stand-in for DBFlow 4's Update: UPDATE a model's table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** Each condition is a column assignment ("column = value"). */
    public Set<T> set(SQLOperator... conditions) {
        OperatorGroup assignments = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            assignments.and(condition);
        }
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        assignments.appendJoined(sql, args, ",");
        return new Set<>(table, sql.toString(), args);
    }
}
