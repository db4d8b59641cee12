/*
 * Binds a short-video history entry to a thumbnail and a title, sizing the title with the same
 * device rules as HistoryItemViewHolder, and reports a fixed exposure. Unlike that holder it keeps
 * no list, progress bar or click debounce. Every tap opens the same short-video history page,
 * whichever entry was bound.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.fold.util.DisplayUtils;
import lib.app.usercenter.component.common.history.holder.BaseViewHolder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.ucenter.track.ExposureReporter;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveLayout;
import app.pip.state.ResponsiveIntelligence;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

/**
 * 组件{@link com.youku.usercenter.business.uc.component.normalhistory.NormalHistoryModel}的列表中的item组件
 */
public class HistorySeriesItemViewHolder extends BaseViewHolder {

    public final YKImageView imageView;
    public final YKTextView titleView;
    public final Context context;

    public HistorySeriesItemViewHolder(View view) {
        super(view);
        context = view.getContext();
        imageView = view.findViewById(R.id.yk_item_img);
        titleView = view.findViewById(R.id.yk_item_tx);
        // The title's minimum height scales with the system font scale so larger fonts keep room
        // for the text.
        titleView.setMinHeight((int) (DimenUtils.getDimenPx(R.dimen.resource_size_40) * ServiceFacade.getFontScale()));
    }

    @Override
    public void bind(List<PlayHistoryInfo> historyList, JSONObject report, int pageNo, int index, PlayHistoryInfo data) {
        String title = data.title;
        String itemTitle = !TextUtils.isEmpty(data.displayTitle) ? data.displayTitle : title;
        String itemImageUrl = !TextUtils.isEmpty(data.hdImg) ? data.hdImg : data.img;

        Context context = itemView.getContext();
        int screenWidth = 0;
        int screenHeight = 0;
        // On foldable devices the activity's decor view size is used; zero values fall back to the
        // screen size below.
        if (DeviceUtils.isFoldDevice()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && activity.getWindow() != null
                        && activity.getWindow().getDecorView() != null) {
                    screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                    screenHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                }
            }
        }


        int marginLRItem = (int) PixelStyleParser.getInstance().getValue(itemView.getContext(), "youku_margin_left");
        int gapItem = (int) PixelStyleParser.getInstance().getValue(itemView.getContext(), "youku_column_spacing");

        if (screenWidth == 0) {
            screenWidth = DisplayUtils.getScreenWidth(context);
        }
        if (screenHeight == 0) {
            screenHeight = DisplayUtils.getScreenHeight(context);
        }
        int maxWidth;
        // Same three-case width rule as HistoryItemViewHolder; e.g. in elder mode on a 1080 px
        // short side with margin 24 and gap 12, (1080-72-36)/1.5 gives 648.
        if (DeviceUtils.isPadDevice()) {
            int columnCount = ResponsiveLayout.scaleInt(context, 2);
            maxWidth = MiscUtils.splitWidth(columnCount, -1, gapItem, screenWidth - marginLRItem * 2, columnCount);
        } else if (ResponsiveIntelligence.isResponsiveSupported()) {
            int columnCount = ResponsiveLayout.scaleInt(context, 3);
            maxWidth = (screenWidth - marginLRItem * 2 - gapItem * (columnCount - 1)) / columnCount + marginLRItem + 1;
        } else {
            float coefficient;
            if (ServiceFacade.isElderModeInContext(context)) {
                coefficient = 1.5f;
            } else if (ServiceFacade.isNeedChangeLayout()) {
                coefficient = 2.2f;
            } else {
                coefficient = 3.2f;
            }
            maxWidth = (int) ((Math.min(screenWidth, screenHeight) - 3 * marginLRItem - 3 * gapItem) / coefficient);
        }

        titleView.setMaxWidth(maxWidth);
        //显示内容
        imageView.setImageUrl(itemImageUrl);
        // No progress bar or update status is set for this item type.
        titleView.setText(itemTitle);

        //内容跳转内容
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开短视频观看历史
                Nav nav = new Nav(v.getContext());
                // The target is fixed and does not depend on the bound entry.
                nav.k("youku://shortvideohistory");
            }
        };

        itemView.setOnClickListener(listener);

        // Uses a fixed spm and an empty scm instead of per-item values.
        ExposureReporter.trackUiShown(itemView, "a2h09.8166731/c.history.album", "history", "", "");
    }

}
