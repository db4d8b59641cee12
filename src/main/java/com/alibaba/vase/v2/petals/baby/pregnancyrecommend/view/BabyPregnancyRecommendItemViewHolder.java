/*
 * ViewHolder for one recommended item that fills a picture and a title from a BasicItemValue. bind
 * sets the image URL, the title and a text colour chosen by item type. It adds a top-right mark
 * when extraExtend holds a "mark" object with non-empty text, attaches tracking parameters to the
 * item view and sets a click listener that receives this holder. A null item leaves the holder
 * exactly as the previous bind left it.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.a.pregnancy.recommend.PregnancyItemClickListener;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

public class BabyPregnancyRecommendItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on each bind with a non-null item; a bind with null keeps the earlier item's
     * action.
     */
    public Action action;
    public IService service;
    public YKImageView pictureView;
    public TextView titleView;

    public BabyPregnancyRecommendItemViewHolder(View view, IService iService) {
        super(view);
        this.pictureView = (YKImageView) view.findViewById(R.id.baby_pregnancy_item_picture);
        this.titleView = (TextView) view.findViewById(R.id.baby_pregnancy_item_title);
        this.service = iService;
    }

    public void bind(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            // Runs before the optional mark is set at the corner, since that mark is only applied
            // when present and the holder is reused for other items.
            this.pictureView.hideAll();
            this.pictureView.setImageUrl(basicItemValue.img);
            this.titleView.setText(basicItemValue.title);
            // Only type 19000 gets black text; every other type, including 0, gets white.
            if (basicItemValue.type == 19000) {
                this.titleView.setTextColor(Color.BLACK);
            } else {
                this.titleView.setTextColor(Color.WHITE);
            }
            // The mark value is cast to JSONObject at the next line, so a non-null value of
            // another type throws ClassCastException.
            if (basicItemValue.extraExtend != null && basicItemValue.extraExtend.containsKey("mark") && basicItemValue.extraExtend.get("mark") != null) {
                String string = ((JSONObject) basicItemValue.extraExtend.get("mark")).getString("text");
                // A null or empty "text" skips the mark; the mark type passed along is derived
                // from the same text.
                if (!TextUtils.isEmpty(string)) {
                    this.pictureView.setTopRight(string, DebugModule.getMarkTypeByText(string));
                }
            }
            this.action = basicItemValue.action;
            ReportExtend reportExtend = DebugModule.getActionReportExtend(basicItemValue);
            // Tracking arguments come from the item's report data and are attached to the whole
            // item view, not to the picture or title.
            ServiceFacade.setTrackerTagParam(this.itemView, DebugModule.toTrackerArgs(reportExtend, null), null);
            // A new listener is created on every bind and gets this holder, replacing any listener
            // from a previous item.
            this.itemView.setOnClickListener(new PregnancyItemClickListener(this));
        }
    }
}
