// Stand-in for DBFlow 4's BaseModel: a model that saves, updates and deletes itself through its table's ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ModelAdapter<Object> adapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
