package com.example.shulu.app.main.bean;

import java.util.List;

/**
 * Plain list of TopicMainBean; TopicListPageBean holds the Page-wrapped form of the same type.
 */
public class TopicListBean {
    private List<TopicMainBean> topicList;
    public List<TopicMainBean> getTopicList() {
        return topicList;
    }
    public void setTopicList(List<TopicMainBean> topicList) {
        this.topicList = topicList;
    }
}
