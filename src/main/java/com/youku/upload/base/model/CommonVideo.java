package com.youku.upload.base.model;

/** A video of the user's uploads as listed by the server, named by its encoded id. */
public class CommonVideo {
    private String encodedId;

    public String getEncodedId() {
        return encodedId;
    }

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }
}
