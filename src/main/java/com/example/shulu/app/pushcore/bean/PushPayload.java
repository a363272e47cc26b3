/*
 * Type and data pair filled by JSON parsing; it exposes getters only.
 */
package com.example.shulu.app.pushcore.bean;

public class PushPayload {

    private int type;
    private String data;

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
