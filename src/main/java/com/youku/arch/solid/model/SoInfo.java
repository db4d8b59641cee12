package com.youku.arch.solid.model;

/**
 * One native library that can be downloaded: its file name, where to get it, its MD5 and, when it
 * ships processed (for example compressed), how to turn it back into the library.
 */
public class SoInfo {
    public String soName;
    public String url;
    public String md5;
    public ProcessInfo processInfo;
}
