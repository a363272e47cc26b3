package com.example.shulu.t;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's database holder, as DBFlow would generate it. MyApplication passes it to
 * FlowManager.init through FlowConfig.Builder.addDatabaseHolder.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabase_Database(this);
    }
}
