// Stand-in for DBFlow 4's SQLOperator: a condition that writes itself into SQL with ? placeholders.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition's SQL and adds the values for its placeholders to args, in order. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
