package app.main.arch.component.vip.guide.presenter;

import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;

/** A page component the detail page shows in its center plugin area, with the card data it came with. */
public abstract class DetailBaseComponent {

    protected final ZalvaVoDataInfo dataInfo;

    protected DetailBaseComponent(ZalvaVoDataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public ZalvaVoDataInfo getDataInfo() {
        return dataInfo;
    }

    /** The card's data, or null when it came with none. */
    public JSONObject getData() {
        return dataInfo == null ? null : dataInfo.getData();
    }
}
