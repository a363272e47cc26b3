package com.example.shulu.app.main.bean;

/**
 * The reply of topic/addTopic: the id of the new (or existing) topic.
 */
public class TopicAddResultBean {
    private long topicId;

    public long getTopicId() {
        return topicId;
    }
}
