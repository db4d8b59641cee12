package com.youku.planet.postcard.vo;

import java.io.Serializable;

/**
 * 圈子身份: identity image URLs for the dark and the light theme.
 */
public class CircleIdentity implements Serializable {
    public String blackIdentity;
    public String whiteIdentity;
}
