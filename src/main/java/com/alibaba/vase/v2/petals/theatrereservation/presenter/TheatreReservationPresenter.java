/*
 * Fills a reservation item view from one ComponentItem. init copies the item's BasicItemValue into
 * the view's fields and child views, picks the cover image, and shows or hides the date tip. It
 * also sets the reserve state, registers click reporting, and sets or clears the long-press
 * preview listener.
 */
package com.alibaba.vase.v2.petals.theatrereservation.presenter;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$Model;
import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$Presenter;
import com.alibaba.vase.v2.petals.theatrereservation.contract.TheatreReservationContract$View;
import com.alibaba.vase.v2.petals.theatrereservation.view.TheatreReservationItemView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.Map;

public class TheatreReservationPresenter<D extends ComponentItem> extends AbsPresenter<TheatreReservationContract$Model<D>, TheatreReservationContract$View, D> implements TheatreReservationContract$Presenter<TheatreReservationContract$Model<D>, D> {

    public TheatreReservationPresenter(String moduleName, String componentName, View view, IService service, String styleType) {
        super(moduleName, componentName, view, service, styleType);
    }

    @Override
    public void init(D data) {
        super.init(data);
        TheatreReservationItemView itemView = mView.getReservationItemView();
        // Stored before the property check, so the view gets the new item even when its property
        // is null; in that case every other field and child keeps what an earlier bind left.
        itemView.pageData = data;
        BasicItemValue itemValue = (BasicItemValue) data.getProperty();
        if (itemValue != null) {
            itemView.itemValue = itemValue;
            // A non-empty gifImg is loaded in place of img; when gifImg is empty or null, the
            // static img is used.
            String imageUrl = TextUtils.isEmpty(itemValue.gifImg) ? itemValue.img : itemValue.gifImg;
            DebugModule.loadImageUrl(itemView.coverImage, imageUrl);
            itemView.titleView.setText(itemValue.title);
            Map<String, Serializable> extraExtend = itemValue.extraExtend;
            itemView.extraParams = extraExtend;
            if (extraExtend != null && extraExtend.containsKey("dateMsg")) {
                DebugModule.showView(itemView.tipView);
                // If the key maps to null, String.valueOf shows the text "null" instead of hiding
                // the tip.
                itemView.tipView.setText(String.valueOf(itemView.extraParams.get("dateMsg")));
            } else {
                DebugModule.hideView(itemView.tipView);
            }
            itemView.subtitleView.setText(itemValue.subtitle);
            // Reads back the value stored just above, so a missing reserve block falls back to the
            // not-reserved state.
            BasicItemValue boundValue = itemView.itemValue;
            ReserveDTO reserve;
            if (boundValue != null && (reserve = boundValue.reserve) != null) {
                itemView.updateReserveState(reserve.isReserve);
            } else {
                itemView.updateReserveState(false);
            }
            // Any reporting failure is printed and swallowed, so the long-press setup below still
            // runs; reportInfo is assigned before reportClick receives it.
            try {
                itemView.reportClick(itemView, itemView.reportInfo = DebugModule.getItemOrDefaultReportExtend(data), 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Only the value 1 enables the preview listener; any other value passes null, which
            // clears a listener left by an earlier bind.
            itemView.setOnLongClickListener(itemValue.enableLongTouchPreview == 1 ? itemView.longClickListener : null);
        }
    }
}
