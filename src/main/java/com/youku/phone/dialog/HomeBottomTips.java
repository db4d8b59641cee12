/*
 * Builds a bottom-anchored dialog panel from a fixed layout, keeps its title, message, button,
 * edit and stub views, and hands them out through getters for callers to fill. On large screens it
 * rescales text from named dimension styles and widens the message margins. It tracks orientation
 * and multi-window state, refreshing both in onConfigurationChanged, and shouldUseCompactLayout
 * combines them with a width to choose a compact layout. On tablets or large screens a
 * BottomTipsLayoutListener handles layout changes of the root.
 */
package com.youku.phone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log3.ViewUtils;
import app.privacy.dialog.BottomTipsLayoutListener;
import app.format.PlanetUtils;
import app.context.AppContext;
import app.style.DimenStyleParser;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public class HomeBottomTips extends RelativeLayout {

    public View contentView;

    public YKTextView titleView;

    public YKTextView messageView;

    public View dividerView;

    public YKTextView positiveView;

    public YKTextView negativeView;
    public YKTextView negativeView2;

    public YKTextView confirmView;

    public EditText editView;

    public YKTextView editHintView;

    public ViewStub customizedViewStub;

    /**
     * -1 means not yet known; shouldUseCompactLayout fills it in lazily from the current
     * configuration.
     */
    public int orientation = -1;
    public boolean multiWindow = false;

    public LayoutCallback layoutCallback;

    public interface LayoutCallback {
    }

    public View rootView;

    public HomeBottomTips(Context context) {
        super(context);
        // With a non-null root, inflate attaches the layout and returns that root, so rootView is
        // this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.resource_ykdialog_a15, this);
        contentView = findViewById(R.id.yk_dialog_root);
        titleView = (YKTextView) findViewById(R.id.yk_dialog_title);
        messageView = (YKTextView) findViewById(R.id.yk_dialog_message);
        dividerView = findViewById(R.id.yk_dialog_divider);
        positiveView = (YKTextView) findViewById(R.id.yk_dialog_yes);
        negativeView = (YKTextView) findViewById(R.id.yk_dialog_no);
        negativeView2 = (YKTextView) findViewById(R.id.yk_dialog_no2);
        confirmView = (YKTextView) findViewById(R.id.yk_dialog_confirm);
        editView = (EditText) findViewById(R.id.yk_dialog_edit);
        editHintView = (YKTextView) findViewById(R.id.yk_dialog_edit_hint);
        customizedViewStub = (ViewStub) findViewById(R.id.yk_dialog_customized_view);

        // DimenStyleParser values are used as pixel sizes, hence COMPLEX_UNIT_PX; intValue drops
        // any fraction.
        if (DeviceUtils.isLargeScreen(getContext())) {
            if (null != titleView) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "top_tabbar_text").intValue());
            }
            if (null != messageView) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "popup_text").intValue());

                // The margins change only when the message sits in a LinearLayout; for any other
                // parent they stay as inflated.
                if (messageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                    linearParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_45);
                    linearParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_45);
                    messageView.setLayoutParams(linearParams);
                }
            }
            if (null != positiveView) {
                positiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
            }
            if (null != negativeView) {
                negativeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
            }
            if (null != negativeView2) {
                negativeView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
            }
            if (null != confirmView) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
            }
            if (null != editView) {
                editView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DimenStyleParser.getInstance().getValue(getContext(),
                                "popup_secondry_text").intValue());
            }
        }

        // first make sure content view stick to Bottom always.
        LayoutParams contentLp = (LayoutParams) contentView.getLayoutParams();
        // The cast needs contentView to be a direct child of this RelativeLayout; if the id is
        // missing, contentView is null and this throws.
        contentLp.addRule(ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentLp);

        // Touches on the empty area around the content are not taken as clicks by this container.
        setClickable(false);

        final boolean isTablet = DeviceUtils.isTablet(getContext());

        // For a non-Activity context the check is skipped and multiWindow stays false.
        if (context instanceof Activity) {
            multiWindow = isMultiWindowLayout((Activity) context, null);
        }
        // The layout listener is attached only on tablets or large screens; other devices get
        // none.
        if (isTablet || DeviceUtils.isLargeScreen(getContext())) {
            rootView.addOnLayoutChangeListener(new BottomTipsLayoutListener(this));
        }
    }

    public FrameLayout getFloatFrameLayout() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored so a later shouldUseCompactLayout call uses the new orientation instead of the
        // value cached at first use.
        orientation = newConfig.orientation;
        if (getContext() instanceof Activity) {
            multiWindow = isMultiWindowLayout((Activity) getContext(), newConfig);
        }
    }

    /**
     * Returns true either on a large screen in landscape, or on a tablet whose width w exceeds
     * 500dp while the device is in landscape. Example: at density 2.0 the threshold is 1000px, so
     * a landscape tablet passes with w=1200 and fails with w=900.
     */
    public final boolean shouldUseCompactLayout(int w) {
        Context context = AppContext.getAppContext();
        if (-1 == orientation) {
            orientation = context.getResources().getConfiguration().orientation;
        }
        // width threshold is computed lazily: 500dp in pixels
        if (PlanetUtils.sMode <= 0) {
            // PlanetUtils.sMode is a static shared by all instances; it is computed once while
            // non-positive, and initApplication runs before AppContext.application is read.
            AppContext.initApplication();
            PlanetUtils.sMode = ViewUtils.dp2px(AppContext.application, 500.0F);
        }
        boolean wideScreen = w > PlanetUtils.sMode && DeviceUtils.isLandscape();
        // && binds tighter than ||, so this reads (large screen and landscape) or (tablet and
        // wide).
        return DeviceUtils.isLargeScreen(context) && orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isTablet(context) && wideScreen;
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public YKTextView getTitleView() {
        return titleView;
    }

    public YKTextView getMessageView() {
        return messageView;
    }

    public YKTextView getPositiveView() {
        return positiveView;
    }

    public YKTextView getNegativeView() {
        return negativeView;
    }
    public YKTextView getNegativeView2() {return negativeView2;}

    public YKTextView getConfirmView() {
        return confirmView;
    }

    public EditText getEditView() {
        return editView;
    }

    public YKTextView getEditHintView() {
        return editHintView;
    }

    public ViewStub getCustomizedViewStub() {
        return customizedViewStub;
    }

    public View getDividerView() {
        return dividerView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * True only when the activity is in multi-window mode; fold and pad devices must also be in
     * landscape. Example: a pad in portrait split screen gives false, but a phone in the same
     * state gives true. A null configuration is read from the activity's resources first.
     */
    public static boolean isMultiWindowLayout(Activity activity, Configuration configuration) {
        // on these devices multi-window only counts in landscape
        boolean multiWindowCheck = DeviceUtils.isFoldDevice()
                || DeviceUtils.isPadDevice();
        if (configuration == null) {
            configuration = activity.getResources().getConfiguration();
        }
        if (activity.isInMultiWindowMode() && (!multiWindowCheck || configuration == null
                || configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return true;
        }
        return false;
    }

}
