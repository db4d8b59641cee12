package com.youku.upload.base.model;

/** A video in the user's own video list. */
public class MyVideo {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
