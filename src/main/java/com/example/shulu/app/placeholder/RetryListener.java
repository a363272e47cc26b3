/*
 * Callback run when the placeholder's retry button is clicked.
 */
package com.example.shulu.app.placeholder;

public interface RetryListener {
    void onRetry();
}
