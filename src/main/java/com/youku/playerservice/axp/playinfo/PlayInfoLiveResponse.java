package com.youku.playerservice.axp.playinfo;

import android.content.Context;

import app.player.dispatch.play.PlayParams;

/** The play-info answer of a live room; it is of play-info type LIVE. */
public class PlayInfoLiveResponse extends PlayInfoResponse {
    public final Context context;

    public PlayInfoLiveResponse(Context context, PlayParams playParams) {
        this.context = context;
        this.playParams = playParams;
        this.playInfoType = com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayInfoType.LIVE;
    }
}
