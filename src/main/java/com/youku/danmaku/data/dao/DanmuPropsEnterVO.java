package com.youku.danmaku.data.dao;

import java.util.Map;

/** The props entry of the input panel: the theme resources by prop id (each a JSON style). */
public class DanmuPropsEnterVO {
    public Map<Long, String> resource;
}
