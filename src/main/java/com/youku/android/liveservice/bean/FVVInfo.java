package com.youku.android.liveservice.bean;

import java.util.HashMap;

/**
 * The free-viewpoint (six degrees of freedom) data of a live stream as the server sends it, kept
 * whole as keys and values by fastjson and handed on to the multi-view item.
 */
public class FVVInfo extends HashMap<String, Object> {
}
