package com.ali.comic.baseproject.data.entity;

/**
 * An event a comic view sends to its callback: what happened (the event code), an int argument
 * and an optional object.
 */
public class ComicEvent {

    public int what;
    public int arg1;
    public Object data;

    public static ComicEvent obtainEmptyEvent(int what) {
        ComicEvent event = new ComicEvent();
        event.what = what;
        return event;
    }

    public static ComicEvent obtainEmptyEvent(int what, int arg1) {
        ComicEvent event = obtainEmptyEvent(what);
        event.arg1 = arg1;
        return event;
    }
}
