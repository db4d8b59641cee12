/*
 * Builds a bottom-style dialog from one of several layouts chosen by a type string, and sizes its
 * window for phones, foldables, pads and car displays. Both constructors call init, which sets the
 * content view for the type and looks up the shared title, message, button, edit and stub views by
 * id. init also enlarges their text on pads and attaches a layout listener. show then classifies
 * the screen through updateLayoutMode, getColumnWidth and the screen-shape checks, sets the window
 * width and gravity, and applies bottom spacing, header background and window flags. init must
 * have set dialogType before show runs, because show reads it without a null check.
 */
package com.youku.resource.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.pip.state.ResponsiveLayout;
import app.style.DimenStyleParser;
import app.ui.effects.DialogLayoutListener;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;

/**
 * 通用弹窗
 */
public class YKCommonDialog extends Dialog {
    
    public static final int DEFAULT_VALUE;
    
    /**
     * Bottom margin given to the root in narrow layouts; init replaces the constructor value for
     * dialog_a14 and dialog_a16.
     */
    public int bottomMargin = 0;
    
    /**
     * Layout type passed to init; show skips its window adjustments for the two pad types.
     */
    public String dialogType;
    
    /**
     * Configuration orientation recorded by updateLayoutMode; it stays -1 until show first runs,
     * and getColumnWidth compares it with 2.
     */
    public int orientation = -1;
    
    /**
     * True on wide pads and on large near-square foldables. It selects the column formula in
     * getColumnWidth and, when a callback is set, centred gravity in show.
     */
    public boolean useLandscapeLayout = false;
    
    /**
     * Optional container. When it is present it receives the bottom spacing as padding, instead of
     * the root receiving a margin.
     */
    public ViewGroup holderView;
    
    public View rootView;
    
    public YKTextView titleView;
    
    public YKTextView messageView;
    
    public View dividerView;
    
    public YKTextView yesButton;
    
    public YKTextView noButton;
    
    public YKTextView no2Button;
    
    public YKTextView confirmButton;
    
    public EditText editText;
    
    public YKTextView editHintView;

    public ViewStub customViewStub;

    /**
     * Only its presence is checked here: with a callback and a landscape layout, show centres the
     * window.
     */
    public DialogCallback callback;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param type 弹窗类型
     * @param bottomMargin 底部边距
     */
    public YKCommonDialog(Context context, String type, int bottomMargin) {
        super(context, R.style.yk_BottomDialog);
        init(context, type, bottomMargin);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param type 弹窗类型
     */
    public YKCommonDialog(final Context context, String type) {
        super(context, R.style.yk_BottomDialog);
        // Same as the three-argument form with a zero bottom margin.
        init(context, type, 0);
    }

    /**
     * 获取确认按钮
     * 
     * @return 确认按钮
     */
    public YKTextView getConfirmButton() {
        return this.confirmButton;
    }

    /**
     * 获取消息文本视图
     * 
     * @return 消息文本视图
     */
    public YKTextView getMessageView() {
        return this.messageView;
    }

    /**
     * 获取标题文本视图
     * 
     * @return 标题文本视图
     */
    public YKTextView getTitleView() {
        return this.titleView;
    }

    /**
     * 根据屏幕宽度、设备类型和屏幕方向计算列宽
     * 
     * @return 计算后的列宽
     */
    public final int getColumnWidth() {
        // Works in pixels on the screen width less 120, split into 4 columns by default. Landscape
        // layouts, pads and phones in orientation 2 use 8 columns after removing a further 96.
        // Non-foldable landscape layouts in orientation 2 use 12 columns after removing 192.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenWidth -= 120;
        // Example with a 1200 px screen: base 1080, default column 270, 8-column (1080 - 96) / 8 =
        // 123, and 12-column (1080 - 192) / 12 = 74.
        int columnWidth = screenWidth / 4;
        if (useLandscapeLayout) {
            if (DeviceUtils.isFoldable(getContext())) {
                columnWidth = (screenWidth - 96) / 8;
            } else if (orientation == 2) {
                // 横屏按12列计算
                columnWidth = (screenWidth - 192) / 12;
            } else {
                columnWidth = (screenWidth - 96) / 8;
            }
        } else if (DeviceUtils.isPad(getContext())) {
            columnWidth = (screenWidth - 96) / 8;
        } else {
            if (orientation == 2) {
                columnWidth = (screenWidth - 96) / 8;
            }
        }
        return columnWidth;
    }

    /**
     * 设置窗口标志
     */
    public void setupWindowFlags() {
        getWindow().addFlags(-2147482624);
        // The display cutout field exists only from API 28, so it is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(attributes);
        }
        // 状态栏适配
        getWindow().getDecorView().setSystemUiVisibility(
                (getWindow().getDecorView().getSystemUiVisibility() | 1024) | 256);
        // A zero colour is fully transparent in ARGB.
        getWindow().setStatusBarColor(0);
    }

    public final void init(final Context context, String type, int bottomMargin) {
        this.bottomMargin = bottomMargin;
        this.dialogType = type;
        // type must not be null, because switching on a null string throws NullPointerException.
        switch (type) {
            case "dialog_a1":
                setContentView(R.layout.resource_ykdialog_a1);
                break;
            case "dialog_a2_pad":
                setContentView(R.layout.resource_ykdialog_a2_pad);
                break;
            case "dialog_a1_pad":
                setContentView(R.layout.resource_ykdialog_a1_pad);
                break;
            case "dialog_a3":
                setContentView(R.layout.resource_ykdialog_a3);
                break;
            case "dialog_a5":
                if (DeviceUtils.isCar()) {
                    setContentView(R.layout.resource_ykdialog_a5_car);
                    // Car variants also set the window width to 80% of the screen width; for
                    // example, 1920 px gives 1536.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.width = (DisplayUtils.getScreenWidth(context) * 8) / 10;
                    getWindow().setAttributes(attributes);
                } else {
                    setContentView(R.layout.resource_ykdialog_a5);
                }
                break;
            case "dialog_a7":
                if (DeviceUtils.isCar()) {
                    setContentView(R.layout.resource_ykdialog_a7_car);
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.width = (DisplayUtils.getScreenWidth(context) * 8) / 10;
                    getWindow().setAttributes(attributes);
                } else {
                    setContentView(R.layout.resource_ykdialog_a7);
                }
                break;
            case "dialog_a11":
                setContentView(R.layout.resource_ykdialog_a11);
                break;
            case "dialog_a12":
                setContentView(R.layout.resource_ykdialog_a12);
                break;
            case "dialog_a13":
                setContentView(R.layout.resource_ykdialog_a13);
                break;
            case "dialog_a14":
                // These two types ignore the bottomMargin argument and use the resource_size_16
                // dimension instead.
                this.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
                setContentView(R.layout.resource_ykdialog_a14);
                break;
            case "dialog_a15":
                setContentView(R.layout.resource_ykdialog_a15);
                break;
            case "dialog_a16":
                this.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
                setContentView(R.layout.resource_ykdialog_a16);
                break;
            case "dialog_a2":
                setContentView(R.layout.resource_ykdialog_a2);
                break;
            // Unknown types set no content view, so the lookup below finds no root and every view
            // field stays null.
            default:
                break;
        }
        if (getWindow() != null) {
            // View fields are filled only when the chosen layout has yk_dialog_root. Any other id
            // the layout lacks leaves its field null, which later code checks before use.
            if (getWindow().findViewById(R.id.yk_dialog_root) != null) {
                this.holderView = (ViewGroup) getWindow().findViewById(R.id.yk_dialog_holder);
                this.rootView = getWindow().findViewById(R.id.yk_dialog_root);
                this.titleView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_title);
                this.messageView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_message);
                this.dividerView = getWindow().findViewById(R.id.yk_dialog_divider);
                // Only these two types let a long message scroll inside its text view.
                if (type.equals("dialog_a2") || type.equals("dialog_a11")) {
                    TextView textView = this.messageView;
                    if (textView != null) {
                        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }
                this.yesButton = (YKTextView) getWindow().findViewById(R.id.yk_dialog_yes);
                this.noButton = (YKTextView) getWindow().findViewById(R.id.yk_dialog_no);
                this.no2Button = (YKTextView) getWindow().findViewById(R.id.yk_dialog_no2);
                this.confirmButton = (YKTextView) getWindow().findViewById(R.id.yk_dialog_confirm);
                this.editText = (EditText) getWindow().findViewById(R.id.yk_dialog_edit);
                this.editHintView = (YKTextView) getWindow().findViewById(R.id.yk_dialog_edit_hint);
                this.customViewStub = (ViewStub) getWindow().findViewById(R.id.yk_dialog_customized_view);
                // Pads take text sizes in pixels from DimenStyleParser style keys. The message
                // also gets resource_size_45 side margins when its parent is a LinearLayout.
                if (DeviceUtils.isPad(getContext())) {
                    AppCompatTextView appCompatTextView = this.titleView;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "top_tabbar_text").intValue());
                    }
                    appCompatTextView = this.messageView;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_text").intValue());
                        if (this.messageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.messageView.getLayoutParams();
                            layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_45);
                            layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_45);
                            this.messageView.setLayoutParams(layoutParams);
                        }
                    }
                    appCompatTextView = this.yesButton;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
                    }
                    appCompatTextView = this.noButton;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
                    }
                    appCompatTextView = this.no2Button;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
                    }
                    appCompatTextView = this.confirmButton;
                    if (appCompatTextView != null) {
                        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_button_text_l").intValue());
                    }
                    EditText editTextView = this.editText;
                    if (editTextView != null) {
                        editTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(getContext(), "popup_secondry_text").intValue());
                    }
                }
                // rootView is non-null here because the root lookup above succeeded; the listener
                // is given this dialog.
                this.rootView.addOnLayoutChangeListener(new DialogLayoutListener(this));
            }
        }
    }

    /**
     * 是否为接近方形的大屏
     * (屏幕高度不小于基准宽度且宽高比的最大值不超过1.5)
     * @return 是否为接近方形的大屏
     */
    public final boolean isCompactScreen() {
        // 转化成dp单位
        float density = getContext().getResources().getDisplayMetrics().density;
        // Pixel sizes are converted to dp with rounding. Example: 1800x2000 px at density 2 gives
        // 900x1000 dp with a ratio of about 1.11, so the result then depends only on whether 1000
        // reaches ResponsiveLayout's base width.
        int heightDp = (int) (((float) DisplayUtils.getScreenHeight(getContext())) / density + 0.5f);
        int widthDp = (int) (((float) DisplayUtils.getScreenWidth(getContext())) / density + 0.5f);
        return heightDp >= ResponsiveLayout.getBaseWidth() && ((float) Math.max(heightDp, widthDp)) / ((float) Math.min(heightDp, widthDp)) <= 1.5f;
    }

    /**
     * 宽型屏幕（宽高比大于4:3）
     * @return 是否是宽型屏幕
     */
    public final boolean isWideScreen() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Cross-multiplies integers instead of dividing. 2560x1600 gives 7680 > 6400 and counts as
        // wide; exactly 4:3, such as 2048x1536, gives 6144 = 6144 and does not.
        return displayMetrics.widthPixels * 3 > displayMetrics.heightPixels * 4;
    }
    /**
     * 分屏或画中画模式
     * @return 是否是分屏或画中画模式
     */
    public boolean isInMultiWindow() {
        Activity activity;
        Context context = getContext();
        boolean isInPictureInPictureMode = false;
        boolean isInMultiWindowMode = false;

        Activity foundActivity;
        // 寻找context的activity
        if (!(context instanceof Activity)) {
            // Unwraps ContextWrapper layers until an Activity appears. A context that is not a
            // wrapper ends the search with no activity, and the result is then false.
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    foundActivity = null;
                    break;
                }
                if (context instanceof Activity) {
                    foundActivity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            activity = foundActivity;
        } else {
            activity = (Activity) context;
        }
        if (activity != null) {
            isInPictureInPictureMode = activity.isInPictureInPictureMode();
            isInMultiWindowMode = activity.isInMultiWindowMode();
        }
        if (isInPictureInPictureMode || isInMultiWindowMode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新屏幕方向并计算是否使用横向布局
     */
    public final boolean updateLayoutMode() {
        Context context = getContext();
        this.orientation = context.getResources().getConfiguration().orientation;
        // Landscape layout means a pad whose display is wider than 4:3, or a foldable whose
        // display is large and near square; every other device uses the portrait layout.
        if ((DeviceUtils.isPad(context) && isWideScreen()) || (DeviceUtils.isFoldable(context)
                && isCompactScreen())) {
            this.useLandscapeLayout = true;
        } else {
            this.useLandscapeLayout = false;
        }
        return this.useLandscapeLayout;
    }

    /**
     * 背景适配
     */
    public final void setHeaderBackground(boolean isLandscape) {
        try {
            // Wide layouts get the pad header background and others the normal one. Nothing
            // happens when rootView is null, and any failure is only logged.
            if (isLandscape) {
                if (this.rootView != null) {
                    this.rootView.setBackgroundResource(R.drawable.yk_actionsheet_header_bg_pad);
                }
            } else if (this.rootView != null) {
                this.rootView.setBackgroundResource(R.drawable.yk_actionsheet_header_bg);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 底部边距适配
     */
    public final void setBottomPadding(boolean useWideLayout) {
        try {
            // Wide layouts lift the dialog by resource_size_60: as bottom padding on holderView
            // when it exists, otherwise as the root's bottom margin if its layout params support
            // margins.
            if (useWideLayout) {
                if (this.holderView != null) {
                    this.holderView.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_60));
                } else if (this.rootView != null) {
                    ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        marginLayoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_60);
                        // On non-pad devices, dialog_a16 keeps its own bottomMargin, except on a
                        // near-square foldable screen, where it keeps the larger spacing.
                        if ("dialog_a16".equals(this.dialogType) && !DeviceUtils.isPad(getContext())) {
                            if (DeviceUtils.isFoldable(getContext())) {
                                marginLayoutParams.bottomMargin = isCompactScreen() ? getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_60) : this.bottomMargin;
                            } else {
                                marginLayoutParams.bottomMargin = this.bottomMargin;
                            }
                        }
                        this.rootView.setLayoutParams(marginLayoutParams);
                    }
                }
            } else if (this.holderView != null) {
                // Narrow layouts clear the holder padding or, without a holder, reset the root
                // margin to bottomMargin.
                this.holderView.setPadding(0, 0, 0, 0);
            } else if (this.rootView != null) {
                ViewGroup.LayoutParams layoutParams2 = this.rootView.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                    marginLayoutParams2.bottomMargin = this.bottomMargin;
                    this.rootView.setLayoutParams(marginLayoutParams2);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // super.show runs first so the window attributes below apply to a showing window. A
            // BadTokenException from it or from any later step silently skips the rest.
            super.show();
            // Refreshes orientation and useLandscapeLayout, which getColumnWidth and the gravity
            // choice below read.
            updateLayoutMode();
            // pad样式的a1，a2不做调整
            if (dialogType.equals("dialog_a1_pad") || dialogType.equals("dialog_a2_pad")) {
                // Pad types return right after showing, keeping their layout's own window width
                // and flags.
                return;
            }
            boolean useWideLayout = true;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            boolean isTabletOrPc = DeviceUtils.isPad(getContext());
            boolean isFoldable = DeviceUtils.isFoldable(getContext());
            // Large means the screen is at least resource_size_450 pixels wide.
            boolean isLargeScreen = DisplayUtils.getScreenWidth(getContext()) >= getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_450);
            
            if (!isTabletOrPc) {
                // 折叠屏逻辑
                if (isFoldable && isLargeScreen) {
                    // Four and a half columns plus 120 px. With the 1200 px example and an
                    // 8-column result of 123, this is 123 * 4.5 + 120 = 673 px.
                    layoutParams.width = (int) ((((double) getColumnWidth()) * 4.5d) + 120.0d);
                } else {
                    // 普通手机逻辑
                    useWideLayout = false;
                    layoutParams.width = -1;
                }
            } else {
                // 平板逻辑
                if (isInMultiWindow()) {
                    // 多窗口模式设置为全宽
                    useWideLayout = false;
                    layoutParams.width = -1;
                } else if (isWideScreen() || isLargeScreen) {
                    layoutParams.width = (int) ((((double) getColumnWidth()) * 4.5d) + 120.0d);
                } else {
                    useWideLayout = false;
                    layoutParams.width = -1;
                }
            }
            // Centred gravity needs both a callback and a landscape layout; every other case uses
            // the same bottom gravity value.
            if (this.callback != null) {
                if (this.useLandscapeLayout) {
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    layoutParams.gravity = 81;
                }
            } else {
                layoutParams.gravity = 81;
            }
            
            getWindow().setAttributes(layoutParams);

            // 底部边距
            setBottomPadding(useWideLayout);
            // 头部背景
            setHeaderBackground(useWideLayout);

            // 设置窗口标志
            setupWindowFlags();
        } catch (WindowManager.BadTokenException badTokenException) {
            // 窗口已失效时忽略
        }
    }

    /**
     * Single-action hook; show only checks whether one has been set.
     */
    public interface DialogCallback {
        void onAction();
    }
    
}
