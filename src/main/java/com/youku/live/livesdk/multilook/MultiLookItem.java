/*
 * Describes one switchable scene of the same live event. Clicks switch by sceneId. The tag becomes
 * the pay tip, and liveStatus drives the waiting mask and the live indicator.
 */
package com.youku.live.livesdk.multilook;

import live.multilook.MultiLookEntry;

import com.youku.android.liveservice.bean.FVVInfo;

import java.io.Serializable;

public class MultiLookItem extends MultiLookEntry implements Serializable {
    public int arAlgo;
    public int defaultScene;
    public String edgeParam;
    public int gridView;
    public String imgMUrl;
    public String liveId;
    /**
     * The adapter treats 0 as waiting, which shows a mask and a toast unless this is the default
     * entry. A value of 1 shows the living mask on the selected row in the horizontal layout.
     */
    public int liveStatus = 1;
    public String name;
    public boolean paid;
    public String sceneId;
    public int sceneType;
    public FVVInfo sixDofInfo;
    public int sort;
    public String tag;
    public boolean userPaid;

    public MultiLookItem(int viewType) {
        super(viewType);
    }
}
