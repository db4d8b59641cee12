/*
 * Shared result of point processing: AdPointProcessor appends to the three lists, which start
 * empty and are never cleared there, and reads pointOffsetList and playerVideoInfo from host.
 */
package fenmenix.detail;

import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;

import java.util.ArrayList;

import ad.paster.PlayerAdContext;
import fenmenix.cache.TimePointCacheDao;

/**
 * 打点相关数据
 *
 */

public class AdPointState {
    /// 场景广告打点
    public ArrayList<FenmeNixLocInfo> sceneAds;
    /// 软广告位置信息
    public ArrayList<FenmeNixLocInfo> softAds;
    /// 关键帧广告位置列表
    public ArrayList<FenmeNixLocInfo> keyframeAds;

    public TimePointCacheDao loader;

    public PlayerAdContext host;

    public AdPointState(PlayerAdContext host) {
        this.host = host;
        sceneAds = new ArrayList<>();
        softAds = new ArrayList<>();
        keyframeAds = new ArrayList<>();
    }
}
