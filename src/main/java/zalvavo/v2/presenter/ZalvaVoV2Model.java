package zalvavo.v2.presenter;

import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;

import app.main.arch.component.vip.guide.presenter.DetailBaseComponent;

/** The membership-guide card of the detail page (second style). */
public class ZalvaVoV2Model extends DetailBaseComponent {

    public ZalvaVoV2Model(ZalvaVoDataInfo dataInfo) {
        super(dataInfo);
    }
}
