package com.youku.player.ad;

public enum AdState {
    FULLAD, INITIALIZE, MIDAD, POST, PREAD, REALVIDEO;
}
