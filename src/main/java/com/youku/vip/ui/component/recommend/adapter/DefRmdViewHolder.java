/*
 * Holder for a regular recommend item: a cover image with a corner mark and bottom summary text,
 * plus a title. The constructor sizes the cover frame once on normal screens; bindData then reads
 * the img, title, mark, summary and action fields from the item JSON, wires click and tracking,
 * applies CSS and finally loads the image.
 */
package com.youku.vip.ui.component.recommend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.home.util.HomeUtils;
import app.core.device.api.util.DeviceUtils;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.css.binder.CssBinder;
import com.youku.resource.widget.YKImageView;
import com.youku.vip.view.RadiusFrameLayout;

public class DefRmdViewHolder extends AbsRmdViewHolder {
    public YKImageView coverView;
    public JSONObject data;
    public Mark mark;
    public TextView titleView;

    public DefRmdViewHolder(View view) {
        super(view);
        this.coverView = (YKImageView) view.findViewById(R.id.card_cover_view);
        this.titleView = (TextView) view.findViewById(R.id.card_title);
        // On screens that are not large, three covers fill a row: the screen width minus both side
        // margins and two column gaps, divided by three. For example, 1080 px, 36 px margins and
        // 18 px spacing give (1080 − 72 − 36) / 3 = 324 px.
        if (!DisplayUtils.isLargeScreen(view.getContext())) {
            RadiusFrameLayout radiusFrameLayout = (RadiusFrameLayout) view.findViewById(R.id.imageParent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) radiusFrameLayout.getLayoutParams();
            layoutParams.width = (int) (((DeviceUtils.getScreenWidth() - (view.getResources().getDimension(R.dimen.youku_margin_left) * 2.0f)) - (view.getResources().getDimension(R.dimen.youku_column_spacing) * 2.0f)) / 3.0f);
            layoutParams.bottomMargin = HomeUtils.dpToPx(view.getContext(), 15.0f);
            layoutParams.topMargin = HomeUtils.dpToPx(view.getContext(), 8.0f);
            radiusFrameLayout.setLayoutParams(layoutParams);
        }
    }

    @Override // com.youku.vip.ui.component.recommend.adapter.AbsRmdViewHolder
    public void bindData(JSONObject jSONObject) {
        this.data = jSONObject;
        // Cleared first because holders are reused; otherwise an earlier item's mark could remain
        // when this item has none.
        this.mark = null;
        String img = JsonUtil.getString(jSONObject, "img");
        String title = JsonUtil.getString(jSONObject, "title");
        // The mark is parsed from the item data on each bind.
        if (this.data != null && this.mark == null) {
            JSONObject markJson = JsonUtil.getJSONObject(this.data, "mark");
            if (markJson != null) {
                // fastjson maps the 'mark' object onto a Mark instance.
                this.mark = markJson.toJavaObject(Mark.class);
            }
        }
        String markText = DebugModule.getMarkText(this.mark);
        if (this.data != null && this.mark == null) {
            JSONObject markJson = JsonUtil.getJSONObject(this.data, "mark");
            if (markJson != null) {
                this.mark = markJson.toJavaObject(Mark.class);
            }
        }
        int markType = DebugModule.getMarkTypeCode(this.mark);
        YKImageView imageView = this.coverView;
        if (imageView != null) {
            // Uses the mark parsed from the current item, if any.
            imageView.setTopRight(markText, markType);
        }
        // The summary text and its type are both null when the item JSON is null.
        VipActionHelper.applyBottomText(this.coverView, this.data != null ? JsonUtil.getString(this.data, "summary") : null, this.data != null ? JsonUtil.getString(this.data, "summaryType") : null);
        this.titleView.setText(title);
        // Each bind replaces the previous listener, and the new one acts on this item's 'action'
        // object.
        this.coverView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                VipActionHelper.doActionJson(view.getContext(), JsonUtil.getJSONObject(jSONObject, "action"));
            }
        });
        VipActionHelper.trackAction(this.itemView, jSONObject);
        CssBinder cssBinder = this.cssBinder;
        if (cssBinder != null) {
            // Cover CSS is applied only when a binder was set, and before the image load starts.
            cssBinder.bindCss(this.coverView, "Img");
        }
        ImageLoader.loadImage(this.coverView, img);
    }
}
