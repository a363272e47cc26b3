package com.example.shulu.delegate;

import android.content.Intent;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Kotlin property delegate for a String Intent extra, stored under the key or, when none is given,
 * under the property name: {@code var Intent.title: String? by StringExtraDelegate()}.
 */
public class StringExtraDelegate implements ReadWriteProperty<Intent, String> {

    private final String key;
    private final String defaultValue;

    public StringExtraDelegate() {
        this(null, null);
    }

    public StringExtraDelegate(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(Intent thisRef, KProperty<?> property) {
        String value = thisRef.getStringExtra(key != null ? key : property.getName());
        return value != null ? value : defaultValue;
    }

    @Override
    public void setValue(Intent thisRef, KProperty<?> property, String value) {
        thisRef.putExtra(key != null ? key : property.getName(), value);
    }
}
