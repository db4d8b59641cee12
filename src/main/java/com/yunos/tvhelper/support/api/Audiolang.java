package com.yunos.tvhelper.support.api;

/**
 * An audio language the TV reports for the video it plays: its code, its name and the video id of
 * that language's version.
 */
public class Audiolang {
    public String langcode;
    public String lang;
    public String vid;
}
