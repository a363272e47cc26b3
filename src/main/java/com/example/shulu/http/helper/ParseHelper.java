package com.example.shulu.http.helper;

import g.c.b.j_2;

/**
 * Converts one j_2 result into an Object array. Implementations decide the layout.
 */
public interface ParseHelper {
    Object[] parse(j_2 result);
}
