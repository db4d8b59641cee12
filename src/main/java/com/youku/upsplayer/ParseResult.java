package com.youku.upsplayer;

public class ParseResult {

    public static class UpsResult {
    }
}
