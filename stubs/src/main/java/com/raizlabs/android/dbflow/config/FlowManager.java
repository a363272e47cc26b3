// Stand-in for DBFlow 4's FlowManager: loads the configured holders and finds databases and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Unknown database or table classes throw IllegalStateException here, where DBFlow throws its
 * InvalidDBConfiguration.
 */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();

    private FlowManager() {
    }

    /** Loads each holder anew, so a second init (a new Application) opens the databases afresh. */
    public static synchronized void init(FlowConfig config) {
        context = config.context;
        databases.clear();
        tables.clear();
        // Only the holders named in the config are loaded, while DBFlow's init also loads its
        // generated default holder.
        for (Class<? extends DatabaseHolder> holderClass : config.databaseHolders) {
            DatabaseHolder holder;
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
            }
            databases.putAll(holder.databaseClassLookupMap);
            tables.putAll(holder.databaseDefinitionMap);
        }
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) throw new IllegalStateException("No database " + databaseClass.getName() + ": is its holder in FlowConfig?");
        return database;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = tables.get(table);
        if (database == null) throw new IllegalStateException("No database holds " + table.getName() + ": is its holder in FlowConfig?");
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
