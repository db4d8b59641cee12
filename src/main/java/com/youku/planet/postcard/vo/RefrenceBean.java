package com.youku.planet.postcard.vo;

import java.io.Serializable;

/**
 * The post a comment quotes: who published it and its content (text, images, audio).
 */
public class RefrenceBean implements Serializable {
    public PublisherBean publisher;
    public ContentBean content;
}
