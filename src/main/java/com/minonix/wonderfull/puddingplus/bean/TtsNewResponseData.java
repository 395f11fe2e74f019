/*
 * Holds the topic list of TtsNewResponseTopic sections; it is null until set or read.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

public class TtsNewResponseData {

    private List<TtsNewResponseTopic> topic;

    public List<TtsNewResponseTopic> getTopic() {
        return topic;
    }

    public void setTopic(List<TtsNewResponseTopic> topic) {
        this.topic = topic;
    }

}
