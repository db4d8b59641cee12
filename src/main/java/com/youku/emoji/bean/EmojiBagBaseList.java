package com.youku.emoji.bean;

import java.util.List;

/** The emoji bag list from the server, with the date (yyyy-MM-dd) it was saved. */
public class EmojiBagBaseList {
    public List<EmojiBagBase> data;
    public String saveDate;
}
