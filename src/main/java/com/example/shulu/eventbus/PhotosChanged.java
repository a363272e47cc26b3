/*
 * Event payload carrying a single photos String, set at construction and read through a getter.
 */
package com.example.shulu.eventbus;

public class PhotosChanged {
    private String photos;

    public PhotosChanged(String photos) {
        this.photos = photos;
    }

    public String getPhotos() {
        return photos;
    }
}
