package com.example.shulu.app.main.bean;

import com.example.shulu.bean.Page1;

/**
 * Paged TopicMainBean list wrapped in Page1; null until setTopicList is called.
 */
public class TopicListPageBean {
    private Page1<TopicMainBean> topicList;

    public Page1<TopicMainBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(Page1<TopicMainBean> topicList) {
        this.topicList = topicList;
    }
}
