/*
 * Plain entity for a spoken sentence with a boxed id and its text. Because the id is a Long, it
 * reads as null until set, and the two-argument constructor sets both fields at once.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * A sentence sent to the robot to speak, kept as history in table TTSCONTENT (see TTSContentDao).
 */
public class TTSContent {
    private Long id;
    // not null
    private String content;

    public TTSContent() {
    }

    public TTSContent(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
