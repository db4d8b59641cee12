package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yunos.tvhelper.ui.trunk.control.data.FunItem;

/**
 * The function area of the cast control panel (episode, definition, speed, danmaku, language):
 * a subclass inflates its layout, finds its function grid and keeps its texts up to date; taps go
 * to the panel's listener.
 */
public abstract class ControlFunctionsView extends FrameLayout {
    /** Hears the panel's function taps. */
    public interface PanelListener {
        void onLangClick();

        void onFunClick(FunItem.FunValue value);
    }

    /** Hears taps that end a guide (the danmaku guide bubble). */
    public interface GuideCallback {
        void onDanmaClick();
    }

    public FuncGridLayout funcGrid;
    public PanelListener panelListener;
    public GuideCallback guideCallback;
    /** Hears the area for the control panel activity (taps, attach and pause); null when released. */
    public app.shake.LangClickListener funListener;
    /** What the cast plugin may ask of this area while the panel shows it. */
    public final app.multiscreen.biz.ui.api.PanelAction panelAction = new app.multiscreen.biz.ui.api.PanelAction() {
        @Override
        public void updateTitle() {
            ControlFunctionsView.this.updateTitle();
        }

        @Override
        public void updateLanguage(String text) {
            ControlFunctionsView.this.updateLanguage(text);
        }
    };

    public ControlFunctionsView(Context context) {
        super(context);
        inflateLayout();
    }

    public ControlFunctionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ControlFunctionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /** Inflates the view's layout into it (called by the constructors). */
    public abstract void inflateLayout();

    /** Shows the current projection's title. */
    public abstract void updateTitle();

    /** Shows the audio language; empty hides it. */
    public abstract void updateLanguage(String text);

    /** Dims a function item the device cannot do (funItem, or found in root by its tag). */
    public abstract void updateItemAlpha(FunItem.FunValue value, FuncGridLayout root, View funItem);

    /** Shows a guide bubble (the HBR or 1080P definition, else the danmaku) when one is due. */
    public abstract void showGuide(boolean showHBR);

    /** The items of the function row as last built; null before the first build. */
    public java.util.ArrayList<FunItem> funItems;
    /** The row position that has the focus. */
    public int focusIndex;
    /** The switch of the danmaku item; null while the row shows none. */
    public app.multiscreen.biz.ui.trunk.control.widget.DanmaSwitchHelper danmaHelper;

    private static com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr projMgr() {
        return (com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr) com.yunos.tvhelper.youku.dlna.api.DlnaApiBu.api().getProjApi();
    }

    private static String text(int resId) {
        return app.context.AppContext.getAppContext().getString(resId);
    }

    /**
     * The function items of the current projection: episodes (when the request shows them and is
     * not a vid request), the definition and, on the full panel, speed and danmaku. Null while
     * nothing is projected.
     */
    public static java.util.ArrayList<FunItem> buildFunItems(boolean full) {
        com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr mgr = projMgr();
        if (mgr == null || mgr.stat == com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat.IDLE) {
            return null;
        }
        com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq req = mgr.getCurReq();
        java.util.ArrayList<FunItem> items = new java.util.ArrayList<>();
        if (req != null && req.mShowEpisode && req.mPlayType != com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayType.VIDTYPE) {
            items.add(new FunItem(FunItem.FunValue.EPISODE, text(com.hihonor.youku.video.R.string.dlna_fun_title_episode)));
        }
        items.add(new FunItem(FunItem.FunValue.DEFINITION, text(com.hihonor.youku.video.R.string.dlna_fun_title_definition)));
        if (full) {
            items.add(new FunItem(FunItem.FunValue.SPEED, text(com.hihonor.youku.video.R.string.dlna_fun_title_speed)));
            items.add(new FunItem(FunItem.FunValue.DANMA, text(com.hihonor.youku.video.R.string.dlna_fun_title_danma)));
        }
        return items;
    }

    /**
     * Puts the item's current value into nameView: the episode's title, the TV's definition or its
     * speed (e.g. "1.5X"); the danmaku item shows its switch instead.
     */
    public void bindFunName(FunItem item, android.widget.TextView nameView) {
        com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr mgr = projMgr();
        String name = "";
        if (mgr != null && mgr.stat != com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat.IDLE) {
            com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq req = mgr.getCurReq();
            if (item.value == FunItem.FunValue.EPISODE) {
                name = req != null && req.mTitle != null ? req.mTitle : "";
            } else if (item.value == FunItem.FunValue.DEFINITION) {
                name = mgr.getDefinition();
                if (android.text.TextUtils.isEmpty(name) && req != null && req.mDefinition != null) {
                    name = req.mDefinition;
                }
            } else if (item.value == FunItem.FunValue.SPEED) {
                int speed = mgr.getPlaySpeed();
                name = (speed > 0 ? speed : 100) / 100f + "X";
            }
        }
        item.name = name;
        nameView.setText(name);
    }

    /** Shows the danmaku switch as the TV reported it ("1" is on). */
    public void updateDanma() {
        if (danmaHelper == null) {
            return;
        }
        com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr mgr = projMgr();
        danmaHelper.update(mgr != null && "1".equals(mgr.getDanmakuStatus()));
    }

    /** Lays the row out again and dims the items the TV cannot do. */
    public void updateLayout() {
        if (funcGrid == null) {
            return;
        }
        if (funItems != null) {
            for (FunItem item : funItems) {
                updateItemAlpha(item.value, funcGrid, null);
            }
        }
        funcGrid.requestLayout();
    }

    /** Fills the area for the panel that has just been built. */
    public void setup() {
        updateTitle();
    }

    /** Drops the row's items and bubble when the panel goes away. */
    public void releaseViews() {
        if (funcGrid != null) {
            funcGrid.dismissBubble();
            funcGrid.removeAllViews();
        }
        danmaHelper = null;
        funItems = null;
    }

    /** A function item was tapped. */
    public void onFunClick(FunItem.FunValue value) {
        if (panelListener != null) {
            panelListener.onFunClick(value);
        }
    }
}
