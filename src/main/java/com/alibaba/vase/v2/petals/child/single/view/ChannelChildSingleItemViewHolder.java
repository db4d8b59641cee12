/*
 * Holds the picture, title and subtitle views of one list item and fills them from the item's
 * BasicItemValue. bindItem clears the picture's overlays and shows a corner mark only when mark
 * text exists. It also stores the item's action, attaches tracking parameters and installs a click
 * listener that receives this holder.
 */
package com.alibaba.vase.v2.petals.child.single.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.child.single.adapter.ChannelSingleItemClickListener;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import com.ut.mini.exposure.TrackerManager;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ChannelChildSingleItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each successful bindItem. The click listener created there is given this holder, so
     * it sees the action of the item bound last.
     */
    public Action action;
    public YKImageView picture;
    public YKTextView title;
    public YKTextView subtitle;
    public IService service;

    public ChannelChildSingleItemViewHolder(View view, IService service, int viewType) {
        super(view);
        this.picture = (YKImageView) view.findViewById(R.id.child_single_item_picture);
        this.title = (YKTextView) view.findViewById(R.id.child_single_item_title);
        this.subtitle = (YKTextView) view.findViewById(R.id.child_single_item_subtitle);
        this.service = service;
        // The picture's aspect ratio depends on the item type
        if (viewType == 17715) {
            this.picture.setRatioType(161);
        } else {
            this.picture.setRatioType(31);
        }
    }

    public void bindItem(ComponentItem componentItem) {
        // Items with no property, or whose property is not a BasicItemValue, are skipped entirely,
        // and the views keep whatever they showed before.
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
            // Clears overlays from an earlier binding before the picture is reused, so an item
            // without mark text shows no leftover corner mark.
            this.picture.hideAll();
            this.picture.setImageUrl(basicItemValue.img);
            this.title.setText(basicItemValue.title);
            this.subtitle.setText(basicItemValue.subtitle);
            Mark mark = basicItemValue.mark;
            if (!(mark == null || TextUtils.isEmpty(mark.getMarkText()))) {
                String markText = basicItemValue.mark.getMarkText();
                // The mark style is derived from the same text that is displayed, so empty or null
                // mark text never reaches this call.
                this.picture.setTopRight(markText, DebugModule.getMarkTypeByText(markText));
            }
            this.action = basicItemValue.action;
            // Tracking parameters are built from the whole component item, not only from its
            // property, and are attached to the root item view.
            TrackerManager.getInstance().setTrackerTagParam(this.itemView, ReportUtils.toTrackParams(DebugModule.reportExtendFromEntity(componentItem)), null);
            // A new listener is created on every bind and replaces the previous one. It holds this
            // holder, whose action field was updated just above.
            this.itemView.setOnClickListener(new ChannelSingleItemClickListener(this));
        }
    }
}
