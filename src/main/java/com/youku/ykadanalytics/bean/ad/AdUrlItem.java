package com.youku.ykadanalytics.bean.ad;

/**
 * One ad report: its type (a YKAdReporterType name), the ad, the url called and the answer.
 */
public class AdUrlItem {

    private String type;
    private String adId;
    private String url;
    private String requestResponse;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestResponse() {
        return requestResponse;
    }

    public void setRequestResponse(String requestResponse) {
        this.requestResponse = requestResponse;
    }
}
