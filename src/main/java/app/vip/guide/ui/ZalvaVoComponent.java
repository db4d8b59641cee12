package app.vip.guide.ui;

import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;

import app.main.arch.component.vip.guide.presenter.DetailBaseComponent;

/** The membership-guide card of the detail page (first style). */
public class ZalvaVoComponent extends DetailBaseComponent {

    public ZalvaVoComponent(ZalvaVoDataInfo dataInfo) {
        super(dataInfo);
    }
}
