package com.youku.uplayer;

/**
 * The header the downloader puts in front of each encrypted cache file: its bytes and their
 * count, which readers skip to reach the media data.
 */
public class EncryptHeaderInfo {
    public byte[] header_buf;
    public int header_len;
}
