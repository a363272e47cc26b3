// Stand-in for DBFlow 4's Operator: "column = value", the value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private T value;

    private Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column);
    }

    public Operator<T> eq(T value) {
        this.value = value;
        return this;
    }

    /** A null value is written as NULL, as SQL means it: no row matches "= NULL"; in SET it clears the column. */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(nameAlias.name());
        if (value == null) {
            sql.append("=NULL");
        } else {
            sql.append("=?");
            args.add(value);
        }
    }
}
