package com.example.shulu.app.main.bean;

import com.example.shulu.bean.Page;

/**
 * Paged TopicMainBean list wrapped in Page; null until setTopicList is called.
 */
public class TopicListPageBean {
    private Page<TopicMainBean> topicList;

    public Page<TopicMainBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(Page<TopicMainBean> topicList) {
        this.topicList = topicList;
    }
}
