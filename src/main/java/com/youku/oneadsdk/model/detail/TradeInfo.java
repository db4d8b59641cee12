package com.youku.oneadsdk.model.detail;

import java.io.Serializable;

/**
 * The trade interaction of an ad: its type (500 opens a dynamic landing page), the page url, the
 * page's background and logo, and the goods it sells.
 */
public class TradeInfo implements Serializable {
    private int type;
    private String url;
    private String bgImage;
    private String topLogo;
    private GoodsInfo goodsInfo;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBgImage() { return bgImage; }
    public void setBgImage(String bgImage) { this.bgImage = bgImage; }
    public String getTopLogo() { return topLogo; }
    public void setTopLogo(String topLogo) { this.topLogo = topLogo; }
    public GoodsInfo getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(GoodsInfo goodsInfo) { this.goodsInfo = goodsInfo; }

    /** The goods a trade ad sells; youkuType picks the container the landing page opens in. */
    public static class GoodsInfo implements Serializable {
        private String youkuType;
        public String getYoukuType() { return youkuType; }
        public void setYoukuType(String youkuType) { this.youkuType = youkuType; }
    }

    /** When (ms into the ad) the ad becomes clickable. */
    private int clickTime;
    public int getClickTime() { return clickTime; }
    public void setClickTime(int clickTime) { this.clickTime = clickTime; }
}
