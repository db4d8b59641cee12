/*
 * Binds one picture-book entry into a list cell. It reads the item's BasicItemValue and shows its
 * image, title and optional corner mark. It then sets or clears a bottom-right label depending on
 * the action type. Finally it tags the cell for analytics from the action's report data and
 * installs a PictureBookBClickListener, handing it this holder with the action and service set
 * here.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.child.picturebook.adapter.PictureBookBClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ChildPictureItemBViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType;
    /**
     * Action of the item bound last; it is null when that item had none.
     */
    public Action action;
    public IService service;
    public YKImageView pictureView;
    public YKTextView titleView;

    static {
        defaultType = 0;
    }

    public ChildPictureItemBViewHolder(View view, IService service) {
        super(view);
        this.pictureView = ((YKImageView)view.findViewById(R.id.child_book_item_picture));
        this.titleView = ((YKTextView)view.findViewById(R.id.child_book_item_title));
        this.service = service;
    }

    public void bind(ComponentItem item) {
        // Items without a BasicItemValue property are skipped entirely, and the cell keeps
        // whatever content and click listener it already had.
        if(item != null && item.getProperty() != null && item.getProperty() instanceof BasicItemValue) {
            BasicItemValue property = (BasicItemValue)item.getProperty();
            this.pictureView.hideAll();
            this.pictureView.setImageUrl(property.img);
            this.titleView.setText(property.title);
            // The corner mark is drawn only when the mark text is non-empty, and its type is
            // derived from that same text.
            if(property.mark != null && !TextUtils.isEmpty(property.mark.getMarkText())) {
                String markText = property.mark.getMarkText();
                this.pictureView.setTopRight(markText, DebugModule.getMarkTypeByText(markText));
            }

            this.action = property.action;
            if(this.action == null) {
                // With no action, this bind sets no count label, no tracking tag and no click
                // listener.
                return;
            }

            // Series and native jumps show a count label, set only when data holds totalBooks; for
            // example, totalBooks 12 becomes "共12本".
            if(this.action.type.equals("JUMP_TO_BOOK_SERIES") || this.action.type.equals("JUMP_TO_BOOK_SERIES_V") || this.action.type.equals("JUMP_TO_NATIVE")) {
                if(property.data != null && property.data.get("totalBooks") != null) {
                    String countText = MiscUtils.newStringBuilder("共").append(property.data.get("totalBooks").toString()).append("本").toString();
                    this.pictureView.setBottomRightText(countText);
                }
            }
            else if(this.action.type.equals("JUMP_TO_PICTURE_READER")) {
                // Reader jumps clear the bottom-right label, while any other action type leaves
                // the label as it was.
                this.pictureView.setBottomRightText(null);
            }

            if(this.action != null) {
                ReportExtend report = this.action.report;
                // The report data is completed before it is turned into tracker parameters and
                // attached to the cell's view.
                report = DebugModule.completeReportExtend(report);
                ServiceFacade.getAnalyticsProvider().setTrackerTagParam(this.itemView, ReportUtils.buildTrackerParams(report), null);
            }

            // A new listener is set on each bind, replacing the one from the previous item.
            this.itemView.setOnClickListener(new PictureBookBClickListener(this));
        }
    }
}
