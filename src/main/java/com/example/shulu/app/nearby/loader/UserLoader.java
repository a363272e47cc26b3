/*
 * Common entry point through which the nearby screens request a page of users.
 */
package com.example.shulu.app.nearby.loader;

public interface UserLoader {
    void load(boolean refresh, int page, UserLoadListener listener);
}
