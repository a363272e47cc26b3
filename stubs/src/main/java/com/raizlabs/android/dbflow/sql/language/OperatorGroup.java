// Stand-in for DBFlow 4's OperatorGroup: conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions can only be joined by AND, while DBFlow's OperatorGroup can also join them with OR.
 */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    void appendJoined(StringBuilder sql, List<Object> args, String separator) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) sql.append(separator);
            conditions.get(i).appendConditionToQuery(sql, args);
        }
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        appendJoined(sql, args, " AND ");
        sql.append(')');
    }
}
