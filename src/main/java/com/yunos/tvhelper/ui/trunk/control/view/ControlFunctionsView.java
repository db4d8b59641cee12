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

    /** A function item was tapped. */
    public void onFunClick(FunItem.FunValue value) {
        if (panelListener != null) {
            panelListener.onFunClick(value);
        }
    }
}
