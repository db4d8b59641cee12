package com.youku.discover.presentation.sub.newdiscover.model;

import com.youku.hotspot.toptab.TopTabBean;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the discover page's function zone: where it leads, how its icon is laid out, and
 * the spm parts its click reports under (module key and sub, then page key and sub).
 */
public class YKDiscoverFunctionItemModel implements Serializable {
    public String code;
    public String type;
    public String name;
    public String url;
    public String iconUrl;
    public String position;
    public int iconWidth;
    public int iconHeight;
    public int iconMargin;
    public boolean showIcon = true;
    public List<YKDiscoverFunctionItemModel> subItems;
    public String moduleKey;
    public String moduleSub;
    public String pageKey;
    public String pageSub;
    public String eventKey;

    /** The entry for one item of the top-tab response's functional zone. */
    public static YKDiscoverFunctionItemModel from(TopTabBean.FunctionalItemBean bean) {
        YKDiscoverFunctionItemModel model = new YKDiscoverFunctionItemModel();
        if (bean == null) {
            return model;
        }
        model.code = bean.id;
        model.name = bean.name;
        model.url = bean.schema;
        model.iconUrl = bean.iconImg;
        model.position = bean.location;
        TopTabBean.ReportConfig report = bean.reportConfig;
        if (report != null) {
            model.moduleKey = report.spmA;
            model.moduleSub = report.spmB;
            model.pageKey = report.spmC;
            model.pageSub = report.spmD;
            model.eventKey = report.pageName;
        }
        return model;
    }
}
