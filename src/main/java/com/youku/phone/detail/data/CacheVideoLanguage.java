package com.youku.phone.detail.data;

public class CacheVideoLanguage {
    public Object isDisplay;
    public String lang;
    public String langCode;
    public Object vid;
}
