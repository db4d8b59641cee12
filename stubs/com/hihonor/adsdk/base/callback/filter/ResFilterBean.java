// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.callback.filter): the ads of an answer
// going through the filters, and the ones they dropped.
package com.hihonor.adsdk.base.callback.filter;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

public class ResFilterBean {
    private final List<BaseAdInfo> listSourceData;
    private final List<FilterAd> listResultsData = new ArrayList<>();

    public ResFilterBean(List<BaseAdInfo> listSourceData) {
        this.listSourceData = listSourceData;
    }

    public List<BaseAdInfo> getListSourceData() {
        return listSourceData;
    }

    public List<FilterAd> getListResultsData() {
        return listResultsData;
    }

    public void addListResultsData(FilterAd filterAd) {
        listResultsData.add(filterAd);
    }
}
