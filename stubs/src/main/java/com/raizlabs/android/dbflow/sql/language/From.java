// Stand-in for DBFlow 4's From: a SELECT or DELETE on one table, before or without a WHERE.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DBFlow's From, there are no joins, aliases or querySingle, only where, orderBy, queryList
 * and execute.
 */
public class From<T> {
    private final Class<T> table;
    private final String head;

    From(String verb, Class<T> table) {
        this.table = table;
        head = verb + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(table, head, new ArrayList<>());
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public void execute() {
        where().execute();
    }
}
