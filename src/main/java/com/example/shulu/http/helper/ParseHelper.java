package com.example.shulu.http.helper;

import com.google.gson.JsonElement;

/**
 * Converts one JsonElement result into an Object array. Implementations decide the layout.
 */
public interface ParseHelper {
    Object[] parse(JsonElement result);
}
