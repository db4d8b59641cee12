package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A widget of a live room: its name and the data the server gives it.
 */
public class SimpleWidgetDTO implements Serializable {
    public String name;
    public JSON trustData;
}
