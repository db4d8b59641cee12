/*
 * View holder for one CinemaA card item. bind sizes the cell to a cached column width, shows the
 * image with its summary and corner mark, and attaches exposure tracking. A first tap selects the
 * item and scrolls the presenter's list to it, and a tap on an already selected item runs its
 * action. onScaleChanged enlarges the cell and pushes the selected index and its titles to the
 * CinemaAPresenter.
 */
package com.alibaba.vasecommon.petals.cinemaa.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vip.action.VipActionHelper;
import app.action.ActionRouter2;
import channel.cinema.scale.CinemaScaleHelper;
import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.cinemaa.presenter.CinemaAPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import java.util.HashMap;

public class CinemaAViewHolder extends BaseItemViewHolder implements CinemaScaleHelper.ScaleCallback {
    /**
     * Cached item width, where 0 means not yet computed. Both bind and onScaleChanged fill it once
     * from CinemaScaleHelper.
     */
    public int columnWidth;
    public Presenter presenter;
    public YKImageView image;
    public Context context;
    public IService service;
    public StyleVisitor styleVisitor;

    /**
     * When data and itemValue.talvoTia are present, this asks the service to show a video preview
     * scoped to the container, passing the service, the data and the host activity, and it
     * consumes the event. Otherwise it returns false.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean isReady = data!=null&&itemValue.talvoTia!=null;
            if(isReady) {
                HashMap params = MiscUtils.newHashMap("targetScope", "container");
                params.put("service", service);
                params.put("data", data);
                params.put("activity", data.getPageContext().getBaseContext().getActivity());
                service.invokeService("showVideoPreview", params);
                return true;
            }
            return false;
        }
    };

    public CinemaAViewHolder(View itemView,
                             int n, int m, int a, int b,
                             IService service, StyleVisitor styleVisitor) {
        super(itemView);
        this.styleVisitor = styleVisitor;
        context = itemView.getContext();
        this.service = service;
        image = itemView.findViewById(R.id.img_channel_cinema_card_item);
        itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // The first tap marks the item selected, stores its adapter position as the presenter's
        // selected index, and smooth-scrolls to it. Only a tap on an item that is already selected
        // runs its action.
        if (!itemView.isSelected()) {
            itemView.setSelected(true);
            int adapterPosition = getAdapterPosition();
            CinemaAPresenter cinemaPresenter = (CinemaAPresenter) presenter;
            cinemaPresenter.g_selectedIndex = adapterPosition;
            cinemaPresenter.layoutManager.smoothScrollToPosition(cinemaPresenter.recyclerView, new RecyclerView.State(), adapterPosition);
            } else if (itemValue != null && itemValue.action != null) {
                ActionRouter2.doAction(service, itemValue.action, data);
            }
                // tracking
                ReportExtend extendReportSub = DebugModule.getActionReportExtend(itemValue);
                // Click tracking is bound after either branch, tagged with the report's page name
                // and a click-only marker.
                ServiceFacade.bindTracker(rootView, ReportUtils.generateTrackerMap(extendReportSub), ReportUtils.buildTrackTag(extendReportSub.pageName, "default_click_only"));
            }
            });

        itemView.setOnLongClickListener(itemValue!=null
                &&itemValue.enableLongTouchPreview == 1 ?longClickListener:null);
    }

    public void bind(ComponentItem data, int i) {
        this.itemValue = (BasicItemValue) data.getProperty();
        this.data = data;
        // Long press is enabled only when enableLongTouchPreview equals 1. Otherwise any listener
        // left from an earlier binding of this reused holder is cleared.
        rootView.setOnLongClickListener(itemValue!=null
                &&itemValue.enableLongTouchPreview == 1 ?longClickListener:null);
        if(this.columnWidth == 0)
            this.columnWidth = CinemaScaleHelper.calculateItemWidth(context);
        int width = this.columnWidth;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = width;
        rootView.setLayoutParams(params);
        ViewUtils.setMargins(rootView, 0, 0, 0, 0);
        image.hideAll();
        if (itemValue != null) {
            bindSummaryAndMark(itemValue, image);
            image.setImageUrl(itemValue.img);
        }
        //tracking
        ReportExtend reportExtend = DebugModule.getActionReportExtend(itemValue);
        ServiceFacade.bindTracker(rootView, ReportUtils.generateTrackerMap(reportExtend), "default_exposure_only");
    }

    public int position = 0;
    public int state = 0;

    /**
     * Bottom text appears only for a non-null summary and is styled as a score when a style
     * visitor exists. The top-right mark appears only when the mark, its data and its text are all
     * present.
     */
    public final void bindSummaryAndMark(BasicItemValue data, YKImageView imageView) {
        if (data.summary != null) {
            VipActionHelper.applyBottomText(imageView, data.summary, data.summaryType);
            if (styleVisitor != null) {
                styleVisitor.bindStyle(imageView, "Score");
            }
        }
        final Mark mark = data.mark;
        if (mark != null && mark.data != null
                && mark.data.text != null) {
            imageView.setTopRight(mark.data.text, 3);
        }
    }

    @Override
    public void onScaleChanged(boolean scaled, float fraction) {
        rootView.setSelected(scaled);
        // Only the magnitude of the fraction is used, so a negative and a positive fraction scale
        // the cell the same way.
        fraction = Math.abs(fraction);
        Context context = this.context;
        if (columnWidth == 0)
            this.columnWidth = CinemaScaleHelper.calculateItemWidth(context);
        int width = this.columnWidth;
        // ratio of the item width plus one column spacing to the item width
        float scaledWidth =((float) (width + DimenUtils.getDimen(context, R.dimen.youku_column_spacing))) / width;
        // Interpolates from a scale of 1 at fraction 0 to the full ratio at fraction 1. For
        // example, width 300 with spacing 24 gives a ratio of 1.08, so fraction 0.5 scales to
        // 1.04.
        float scale =  fraction  * (scaledWidth - 1f) + 1f;
        rootView.setScaleY(scale);
        rootView.setScaleX(scale);
        // When the cell becomes scaled, the selected index wraps within one page (position 7 with
        // a page size of 5 gives 2), and the titles are rebound from that entry of the first page.
        if (scaled && presenter != null) {
            int adapterPosition = getAdapterPosition();
            ((CinemaAPresenter) presenter).g_selectedIndex = adapterPosition % CinemaAPresenter.pageSize;
            ((CinemaAPresenter) presenter).bindTitles(((((CinemaAPresenter) presenter).pages.get(0)).get(((CinemaAPresenter) presenter).g_selectedIndex)));
        }
    }

    /**
     * Type of the presenter field. It declares no methods, and both the click and scale handlers
     * cast the field to CinemaAPresenter.
     */
    public interface Presenter {
    }
}
