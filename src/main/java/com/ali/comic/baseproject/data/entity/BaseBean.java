package com.ali.comic.baseproject.data.entity;

/**
 * An item of a comic list (detail, reader, bookshelf); its meta type tells the adapters which
 * holder shows it.
 */
public class BaseBean {
    public String metaType;

    public String getMetaType() {
        return metaType;
    }
}
