/*
 * Binds banner ad JSON: "adm" is kept as an unmapped fastjson JSONObject, and four public long
 * fields take the unfold and fold start and end keys. Missing keys leave the longs at 0 and adm
 * null.
 */
package app.expose.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * banner 广告 json 实体类
 */
public class BannerAdInfo {

    @JSONField(name = "adm")
    private JSONObject mAdm;

    @JSONField(name = "BANNER_UNFOLD_STA")
    public long bannerUnFoldSta;

    @JSONField(name = "BANNER_UNFOLD_END")
    public long bannerUnFoldEnd;

    @JSONField(name = "BANNER_FOLD_STA")
    public long bannerFoldSta;

    @JSONField(name = "BANNER_FOLD_END")
    public long bannerFoldEnd;

    @JSONField(name = "adm")
    public JSONObject getAdm() {
        return mAdm;
    }

    @JSONField(name = "adm")
    public void setAdm(JSONObject adm) {
        mAdm = adm;
    }
}
