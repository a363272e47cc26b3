/*
 * Wraps one TopicMainBean under info, null until setInfo is called.
 */
package com.example.shulu.app.main.bean;

public class TopicDetailBean {
    private TopicMainBean info;

    public TopicMainBean getInfo() {
        return info;
    }

    public void setInfo(TopicMainBean info) {
        this.info = info;
    }
}
