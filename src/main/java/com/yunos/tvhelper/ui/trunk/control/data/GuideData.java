package com.yunos.tvhelper.ui.trunk.control.data;

/** One operation item of the cast guide row: its image, the page it opens and its report tag. */
public class GuideData {
    public String picUrl;
    public String report;
    public String uri;

    @Override
    public String toString() {
        return "GuideData{picUrl=" + picUrl + ", uri=" + uri + ", report=" + report + "}";
    }
}
