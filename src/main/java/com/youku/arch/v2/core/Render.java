package com.youku.arch.v2.core;

import java.io.Serializable;

/**
 * A render hint of a {@link Node}: how and from where a node's view is rendered.
 */
public class Render implements Serializable {
    public String type;
    public String url;
}
