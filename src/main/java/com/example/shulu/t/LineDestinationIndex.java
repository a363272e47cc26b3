/*
 * Migration on the DBLineDestinationBean table that adds TEXT columns cityName and cityCode. It
 * takes the names from the generated table class, so the SQL matches the model.
 */
package com.example.shulu.t;

import com.example.shulu.app.line.bean.DBLineDestinationBean;
import com.example.shulu.app.line.bean.DBLineDestinationBean_Table;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class LineDestinationIndex extends AlterTableMigration<DBLineDestinationBean> {

    public LineDestinationIndex(Class<DBLineDestinationBean> table) {
        super(table);
    }

    /**
     * onPreMigrate only queues the columns. AlterTableMigration issues the ALTER statements when
     * the migration runs.
     */
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, DBLineDestinationBean_Table.cityName.getNameAlias().name());
        addColumn(SQLiteType.TEXT, DBLineDestinationBean_Table.cityCode.getNameAlias().name());
    }
}
