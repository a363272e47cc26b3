package com.example.shulu.delegate;

import android.content.Intent;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Kotlin property delegate for an int Intent extra, stored under the key or, when none is given,
 * under the property name: {@code var Intent.maxLength: Int by IntExtraDelegate()}.
 */
public class IntExtraDelegate implements ReadWriteProperty<Intent, Integer> {

    private final String key;
    private final int defaultValue;

    public IntExtraDelegate() {
        this(null, 0);
    }

    public IntExtraDelegate(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer getValue(Intent thisRef, KProperty<?> property) {
        return thisRef.getIntExtra(key != null ? key : property.getName(), defaultValue);
    }

    @Override
    public void setValue(Intent thisRef, KProperty<?> property, Integer value) {
        thisRef.putExtra(key != null ? key : property.getName(), value.intValue());
    }
}
