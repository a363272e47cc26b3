// Stand-in for DBFlow 4's Set: the SET part of an UPDATE, before its WHERE.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Set<T> {
    private final Class<T> table;
    private final String head;
    private final List<Object> args;

    Set(Class<T> table, String head, List<Object> args) {
        this.table = table;
        this.head = head;
        this.args = args;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(table, head, args);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
