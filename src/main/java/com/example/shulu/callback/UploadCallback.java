/*
 * Upload callback with start, error and success hooks; success carries files.
 */
package com.example.shulu.callback;

import java.io.File;
import java.util.List;

public interface UploadCallback {

    void onStart();

    void onError();

    void onSuccess(List<File> files);
}
