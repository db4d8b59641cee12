package com.youku.player.goplay;

public class Language {
    public String displayName;
    public Object isDisplay;
    public String lang;
    public String langCode;
    public String langcode;
    public String vid;
}
