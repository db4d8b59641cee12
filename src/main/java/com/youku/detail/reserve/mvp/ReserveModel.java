package com.youku.detail.reserve.mvp;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import base.app.reserve.ui.data.ReserveData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.List;

/**
 * Model of the detail page's reservation card: the card's data (ReserveData) read from its
 * component's data, parsed again only when the component's data object changed.
 */
public class ReserveModel extends AbsModel<ComponentItem> implements ReserveContract.Model<ComponentItem> {
    private ReserveData reserveData = new ReserveData();
    private JSONObject parsedData;
    private String session;
    private boolean dataChanged;

    @Override
    public void parseModel(ComponentItem item) {
        ModuleComponent component = item == null ? null : item.getComponent();
        JSONObject data = component == null || component.getProperty() == null ? null : component.getProperty().getData();
        if (data == null || data == parsedData) {
            return;
        }
        ReserveData parsed = new ReserveData();
        parsed.parserAttr(data);
        reserveData = parsed;
        parsedData = data;
        session = data.getString("session");
        dataChanged = true;
    }

    @Override
    public String getTitle() {
        return reserveData.title;
    }

    @Override
    public String getImgUrl() {
        return reserveData.imgUrl;
    }

    @Override
    public ActionBean getActionBean() {
        return reserveData.action;
    }

    @Override
    public List<ReserveData.SubtitleBean> getSubtitles() {
        return reserveData.subtitles;
    }

    @Override
    public ReserveData.ReservationBean getReservationBean() {
        return reserveData.reservationBean;
    }

    @Override
    public boolean isCrossShowReserve() {
        return reserveData.crossShowReserve;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public boolean isDataChanged() {
        boolean changed = dataChanged;
        dataChanged = false;
        return changed;
    }
}
