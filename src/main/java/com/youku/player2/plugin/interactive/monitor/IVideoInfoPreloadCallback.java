/*
 * Receives the UPS info found for a chapter id.
 */
package com.youku.player2.plugin.interactive.monitor;

import lib.player.ups.model.UpsInfo;
public interface IVideoInfoPreloadCallback {

    void onGetVideoInfo(String chapterId, UpsInfo videoInfo);

}
