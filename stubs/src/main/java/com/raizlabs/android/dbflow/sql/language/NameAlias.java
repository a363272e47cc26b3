// Stand-in for DBFlow 4's NameAlias: a column name as written in queries (backtick-quoted).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;

    private NameAlias(String name) {
        this.name = QueryBuilder.quoteIfNeeded(name);
    }

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    public String name() {
        return name;
    }
}
