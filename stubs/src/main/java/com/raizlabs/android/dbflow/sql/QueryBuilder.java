// Stand-in for DBFlow 4's QueryBuilder: only its name quoting.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** "name" becomes "`name`"; a name already in backticks is returned as it is. */
    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? "`" + name + "`" : name;
    }
}
