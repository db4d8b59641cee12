package com.youku.player.goplay;

public class Language {
    public String displayName;
    public Object isDisplay;
    public String lang;
    public String langCode;
    public Object langcode;
    public Object vid;
}
