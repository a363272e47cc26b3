package com.example.shulu.t;

import com.example.shulu.app.im.bean.ChatUserBean_Table;
import com.example.shulu.app.im.bean.FriendBean_Table;
import com.example.shulu.app.im.bean.SayHelloBean_Table;
import com.example.shulu.app.line.bean.DBLineDestinationBean_Table;
import com.example.shulu.app.main.bean.DBDynamicBean_Table;
import com.example.shulu.app.me.bean.MyBlacklistBean_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The AppDatabase definition DBFlow's annotation processor would generate: its six tables, stored in
 * AppDatabase.db. Version 1's creation queries already hold the columns that LineDestinationIndex
 * and SayHelloIndex add, so no migration is registered.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new FriendBean_Table(this), holder);
        addModelAdapter(new ChatUserBean_Table(this), holder);
        addModelAdapter(new SayHelloBean_Table(this), holder);
        addModelAdapter(new MyBlacklistBean_Table(this), holder);
        addModelAdapter(new DBDynamicBean_Table(this), holder);
        addModelAdapter(new DBLineDestinationBean_Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
