/*
 * Holder for the lead recommend item: a half-width cover image and an optional button, with the
 * whole item clickable. bindData reads starImg, btnText and action from the item JSON, tints the
 * cover background from the 'Img' CSS when available, then wires the click and view tracking to
 * the same action object.
 */
package com.youku.vip.ui.component.recommend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.log3.ColorParser;
import app.core.device.api.util.DeviceUtils;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import common.vip.core.helper.text.EventChecker;
import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.vip.ui.component.recommend.RecommendContract$Presenter;
import com.youku.vip.view.CoverView;

public class FirstRmdViewHolder extends AbsRmdViewHolder {
    public RecommendContract$Presenter holderPresenter;
    public TextView buttonView;
    public CoverView coverView;

    public FirstRmdViewHolder(View view) {
        super(view);
        this.coverView = (CoverView) view.findViewById(R.id.card_cover_view);
        this.buttonView = (TextView) view.findViewById(R.id.card_recomend_btn);
        // On screens that are not large, two covers share a row: the screen width minus both side
        // margins and one column gap, halved. With 1080 px, 36 px margins and 18 px spacing that
        // is (1080 − 72 − 18) / 2 = 495 px.
        if (!DisplayUtils.isLargeScreen(view.getContext())) {
            ViewGroup.LayoutParams layoutParams = this.coverView.getLayoutParams();
            layoutParams.width = (int) (((DeviceUtils.getScreenWidth() - (view.getResources().getDimension(R.dimen.youku_margin_left) * 2.0f)) - view.getResources().getDimension(R.dimen.youku_column_spacing)) / 2.0f);
            this.coverView.setLayoutParams(layoutParams);
        }
    }

    @Override // com.youku.vip.ui.component.recommend.adapter.AbsRmdViewHolder
    public void bindData(JSONObject itemData) {
        if (AppContextHolder.debug) {
            String message = "init() called with: itemData = [" + itemData + "]";
        }
        String starImg = JsonUtil.getString(itemData, "starImg");
        String btnText = JsonUtil.getString(itemData, "btnText");
        // The action object is read once per bind, so the click and the tracking below use the
        // same data.
        final JSONObject action = JsonUtil.getJSONObject(itemData, "action");
        CssBinder cssBinder = this.cssBinder;
        if (cssBinder != null) {
            Css findCss = cssBinder.findCss("Img");
            // Only a CSS entry with a background color changes the cover's image background;
            // otherwise this bind leaves that color as it was.
            if (!(findCss == null || findCss.backgroundColor == null)) {
                this.coverView.getImageView().setBgColor(ColorParser.parseColor(findCss.backgroundColor));
            }
        }
        this.coverView.setImageUrl(starImg);
        if (EventChecker.isNotEmpty(btnText)) {
            this.buttonView.setText(btnText);
            this.buttonView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // for items without button text.
            this.buttonView.setVisibility(View.INVISIBLE);
        }
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                VipActionHelper.doActionJson(view.getContext(), action);
            }
        });
        VipActionHelper.trackViewAll(this.itemView, action);
    }

    @Override // com.youku.vip.ui.component.recommend.adapter.AbsRmdViewHolder
    public void setPresenter(RecommendContract$Presenter recommendContract$Presenter) {
        // Keeps the presenter in holderPresenter; this override leaves the inherited presenter
        // field unassigned.
        this.holderPresenter = recommendContract$Presenter;
    }
}
