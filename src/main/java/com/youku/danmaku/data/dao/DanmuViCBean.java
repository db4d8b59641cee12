package com.youku.danmaku.data.dao;

/**
 * The stage of a copywriting or hotspot interaction script, parsed from its JSON and handed to the
 * particle effects on the danmaku bus.
 */
public class DanmuViCBean {
}
