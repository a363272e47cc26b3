/*
 * Migration that adds the INTEGER column hasRead to the SayHelloBean table, the column markAllRead
 * and countUnread filter on. The column name comes from the generated table class.
 */
package com.example.shulu.t;

import com.example.shulu.app.im.bean.SayHelloBean;
import com.example.shulu.app.im.bean.SayHelloBean_Table;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class SayHelloIndex extends AlterTableMigration<SayHelloBean> {

    public SayHelloIndex(Class<SayHelloBean> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, SayHelloBean_Table.hasRead.getNameAlias().name());
    }
}
