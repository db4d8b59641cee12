/*
 * A pill-shaped favourite toggle in the top bar. bind shows the favourited or not-favourited label
 * from pageValue.favor, binds exposure tracking, and hands the same data to a FavorGuideManager
 * that schedules tips and registers on the event bus. Attaching to the window marks the page
 * selected and schedules tips again. Detaching clears that flag, closes any showing tip popup and
 * the capsule, and unregisters from the bus. A tap checks the network, then asks FavoriteProxy to
 * add or cancel the favourite. Only on success does it flip the stored state and post a
 * FavorUpdateTask to refresh the view.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import planet.comment.StarChatUtils;
import app.core.net.util.NetworkUtils;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.node.view.edit.FavorUpdateTask;
import app.channel.favor.FavorGuideManager;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;

/**
 * 顶部胶囊项 收藏
 */
public class NodeFavorView extends TextView implements View.OnClickListener, EditableItemView {

    /**
     * Holds the tip popup and the event bus registration; its externalClickListener is set to this
     * view.
     */
    public FavorGuideManager favorHelper;
    public PageValue pageValue;
    public int normalColor;
    /**
     * Kept so setHighlighted can recolour the stroke; the large resource_size_100 radius gives
     * rounded ends.
     */
    public GradientDrawable strokeDrawable;

    public NodeFavorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeFavorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        favorHelper = new FavorGuideManager(this);
        favorHelper.externalClickListener = this;
        normalColor = ThemeManager2.getColor("ykn_primaryInfo");
        setOnClickListener(this);

        setGravity(Gravity.CENTER);
        setTextSize(12.0f);
        setTextColor(normalColor);
        strokeDrawable = new GradientDrawable();
        int color = ColorParser.applyAlpha(normalColor, 76);
        strokeDrawable.setStroke(DimenUtils.getDimen(R.dimen.resource_size_0_dot_5), color);
        strokeDrawable.setCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_100));
        setBackground(strokeDrawable);
    }

    @Override
    public void updateAccessibility() {
        
    }
    
    @Override
    public void bind(PageValue pageValue, Style style) {
        this.pageValue = pageValue;
        if (null != pageValue && null != pageValue.favor) {
            setText(pageValue.favor.isFavor ? "已收藏" : "收藏");
            // reportFavorExposure reads favor.isFavor, so it is called only inside this branch,
            // where favor is known to be non-null.
            reportFavorExposure(pageValue);
            setContentDescription(pageValue.favor.isFavor ? "已选中，收藏" : "未选中，" +
                    "收藏");
            favorHelper.pageValue = pageValue;
            favorHelper.favor = pageValue.favor;
            // pageVisible is set before scheduleTips, which runs on each bind and again on attach.
            favorHelper.pageVisible = true;
            favorHelper.scheduleTips();
            favorHelper.registerEventBus();
        } else {
            // With no favor data the text is left as it was; only the description changes.
            setContentDescription("收藏");
        }
        StarChatUtils.setAccessibilityLabel(this, "按钮");
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setTextColor(highlighted ? Color.WHITE : normalColor);
        int color = !highlighted ? normalColor : Color.WHITE;
        strokeDrawable.setStroke(DimenUtils.getDimen(R.dimen.resource_size_0_dot_5),
                ColorParser.applyAlpha(color, 76));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        favorHelper.pageSelected = true;
        favorHelper.scheduleTips();
        favorHelper.registerEventBus();
    }

    @Override
    public void onClick(View view) {
        PageValue value = this.pageValue;

        // The network check runs before the null checks, so with no network the toast appears even
        // when there is no favourite data.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }

        if (null == value || null == value.favor) {
            return;
        }

        // The state is captured before the async call, and the request asks for the opposite. For
        // example, wasFavor false sends an add, and success then sets the state to true.
        final boolean wasFavor = value.favor.isFavor;
        final String type = value.favor.type;
        final String id = value.favor.id;
        FavoriteProxy.getInstance(getContext()).addOrCancelFavorite(!wasFavor, id, type, null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
            @Override
            public void onInsertOrRemoveFavoriteSuccess(String type, String id, String session) {
                NodeFavorView.this.setFavorState(!wasFavor);
            }

            @Override
            public void onInsertOrRemoveFavoriteFail(String type, String id, String extra, String session, FavoriteProxy.RequestError error) {

            }
        });

    }

    public void reportFavorExposure(PageValue pageValue) {
        if (null == pageValue || null == pageValue.report) {
            return;
        }
        if (TextUtils.isEmpty(pageValue.report.spmAB)) {
            return;
        }
        // spm ends in "cancelmark" when already favourited and "mark" otherwise, so spmAB "a.b"
        // gives "a.b.topcapsule.mark". arg1 repeats the same spm.
        String type = pageValue.favor.isFavor ? "cancelmark" : "mark";
        String spm = pageValue.report.spmAB + ".topcapsule." + type;
        HashMap<String, String> properties = MiscUtils.newMap("spm", spm,
                "pageName", pageValue.report.pageName);
        properties.put("arg1", spm);
        ServiceFacade.setTrackerTagParam(this, properties, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        favorHelper.pageSelected = false;
        PopupWindow popupWindow = favorHelper.tipsPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            // The popup is dismissed only if it is showing. Then the capsule is dismissed and the
            // bus listener removed.
            favorHelper.tipsPopup.dismiss();
        }
        favorHelper.dismissCapsule();
        favorHelper.unregisterEventBus();
    }

    /**
     * 修改收藏
     *
     * @param favor 是否已收藏
     */
    public void setFavorState(boolean favor) {

        // The model is updated first, so a later bind or click sees the new state. View.post
        // queues the refresh on the UI thread, whichever thread calls this.
        if (null != pageValue && null != pageValue.favor) {
            pageValue.favor.isFavor = favor;
        }

        NodeFavorView.this.post(new FavorUpdateTask(this, true, favor));
    }

}
