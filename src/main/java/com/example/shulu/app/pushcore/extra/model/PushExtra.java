/*
 * Mutable push type code and raw data string, read from a message's custom JSON.
 */
package com.example.shulu.app.pushcore.extra.model;

public class PushExtra {
    // 推送类型
    public int type;
    // 附加内容
    public String data;
}
