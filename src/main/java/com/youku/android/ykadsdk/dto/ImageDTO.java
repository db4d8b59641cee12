package com.youku.android.ykadsdk.dto;

import java.io.Serializable;

/**
 * An image of an ad's native content.
 */
public class ImageDTO implements Serializable {
    public String url;
    public int width;
    public int height;
}
