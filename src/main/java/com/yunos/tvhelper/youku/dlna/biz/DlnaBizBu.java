package com.yunos.tvhelper.youku.dlna.biz;

import com.yunos.lego.LegoBundle;
import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.util2.Preconditions;

/**
 * The DLNA bundle: its create starts the search engine (the device list) and makes the projection
 * manager, which the casting pages read through DlnaApiBu; its destroy undoes both. It needs the
 * support bundle's connectivity and app-state observers, so it loads after that bundle.
 */
public class DlnaBizBu extends LegoBundle {

    @Override
    public void onBundleCreate() {
        DlnaEntry.getInstance().startEngine();
        Preconditions.check(null == DlnaProjMgr.instance);
        DlnaProjMgr.instance = new DlnaProjMgr();
    }

    @Override
    public void onBundleDestroy() {
        DlnaProjMgr.instance = null;
        DlnaEntry.getInstance().stopEngine();
    }
}
