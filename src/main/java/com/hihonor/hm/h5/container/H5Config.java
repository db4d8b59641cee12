/*
 * Holds the display options for a web page screen and carries them between components as a
 * Parcelable, with a third constructor that fills part of them from a JSON object. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because the parcel
 * stores no names. The order is the two strings, then the seven booleans as bytes, then the
 * fourteen ints. Fields not set keep the initial values below, and the four color fields without
 * an initializer start at 0, which WebActivity reads as unset.
 */
package com.hihonor.hm.h5.container;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.youku.video.R;

import org.json.JSONObject;

public class H5Config implements Parcelable {
    /**
     * WebActivity loads this page only when no separate URL was passed or saved.
     */
    public String baseUrl;

    public boolean showTitleView = false;

    /**  是否启用沉浸式布局 */
    public boolean immerse = false;

    /** 标题是否跟随页面刷新. */
    public boolean refreshTitleAfterLoaded = false;

    /** 是否显示NavigationBar. */
    public boolean showNavigationBar = true;

    /** 是否显示关闭按钮 */
    public boolean showCloseIcon = false;

    /** 标题. */
    public String titleText;

    /** 强制使用 Light模式. */
    public boolean forceLight = false;

    /** 强制使用 Dark模式. */
    public boolean forceDark = false;

    /**
     * 1一直黑色
     * 2一直白色
     * 3跟随页面
     */
    public int sysBarTextColorMode = 3;

    /**
     * 进度条高度 dp, 小于等于0表示不显示 .
     */
    public int progressBarHeight = 3;

    /**
     * This field and the other color and icon fields that start from R hold resource IDs, resolved
     * with getColor or setImageResource where they are used.
     */
    public int progressBarColor = R.color.color_h5_page_progress_bar;

    /** 互动按钮颜色 */
    public int buttonColor = R.color.color_h5_btn_color;

    /** 标题栏颜色*/
    public int titleBarColor = R.color.color_h5_page_sys_ui;

    /** 状态栏颜色*/
    public int statusBarColor = R.color.color_h5_page_sys_ui;

    /** 导航栏颜色*/
    public int navigationBarColor = R.color.color_h5_page_sys_ui;

    /** 返回键icon. */
    public int backIcon = R.drawable.ic_back_selector;

    /** 关闭键icon. */
    public int closeIcon = R.drawable.ic_close_selector;

    /**
     * Unlike the resource fields above, this field and the three below hold color values used as
     * they are, and 0 means unset.
     */
    public int titleColor;

    public int backgroundColor;

    public int darkModeTextColor;

    public int darkModeBackgroundColor;

    public H5Config(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(titleText);
        // Each boolean goes out as one byte, 1 or 0, and the reader maps any nonzero byte back to
        // true.
        dest.writeByte((byte) (showTitleView ? 1 : 0));
        dest.writeByte((byte) (immerse ? 1 : 0));
        dest.writeByte((byte) (refreshTitleAfterLoaded ? 1 : 0));
        dest.writeByte((byte) (showNavigationBar ? 1 : 0));
        dest.writeByte((byte) (showCloseIcon ? 1 : 0));
        dest.writeByte((byte) (forceLight ? 1 : 0));
        dest.writeByte((byte) (forceDark ? 1 : 0));
        dest.writeInt(sysBarTextColorMode);
        dest.writeInt(progressBarHeight);
        dest.writeInt(progressBarColor);
        dest.writeInt(buttonColor);
        dest.writeInt(titleBarColor);
        dest.writeInt(statusBarColor);
        dest.writeInt(navigationBarColor);
        dest.writeInt(backIcon);
        dest.writeInt(closeIcon);
        dest.writeInt(titleColor);
        dest.writeInt(backgroundColor);
        dest.writeInt(darkModeTextColor);
        dest.writeInt(darkModeBackgroundColor);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a new field must go at the
     * same position in both methods or every later value shifts.
     */
    public H5Config(Parcel in) {
        baseUrl = in.readString();
        titleText = in.readString();
        showTitleView = in.readByte() != 0;
        immerse = in.readByte() != 0;
        refreshTitleAfterLoaded = in.readByte() != 0;
        showNavigationBar = in.readByte() != 0;
        showCloseIcon = in.readByte() != 0;
        forceLight = in.readByte() != 0;
        forceDark = in.readByte() != 0;
        sysBarTextColorMode = in.readInt();
        progressBarHeight = in.readInt();
        progressBarColor = in.readInt();
        buttonColor = in.readInt();
        titleBarColor = in.readInt();
        statusBarColor = in.readInt();
        navigationBarColor = in.readInt();
        backIcon = in.readInt();
        closeIcon = in.readInt();
        titleColor = in.readInt();
        backgroundColor = in.readInt();
        darkModeTextColor = in.readInt();
        darkModeBackgroundColor = in.readInt();
    }

    public static final Creator<H5Config> CREATOR = new Creator<H5Config>() {
        @Override
        public H5Config createFromParcel(Parcel in) {
            return new H5Config(in);
        }

        @Override
        public H5Config[] newArray(int size) {
            return new H5Config[size];
        }
    };

    /**
     * Only the string, boolean and two int options are read from JSON, so colors and icons keep
     * their resource defaults and the four color values stay 0. A null object leaves every field
     * at its initializer, with baseUrl null.
     */
    public H5Config(JSONObject config) {
        if (config != null) {
            // When the key is absent, optString yields an empty string rather than null.
            baseUrl = config.optString("baseUrl");
            titleText  = config.optString("titleText");
            showTitleView = config.optBoolean("showTitleView", false);
            // The JSON key for this option is isImmerse, not immerse.
            immerse = config.optBoolean("isImmerse", false);
            refreshTitleAfterLoaded = config.optBoolean("refreshTitleAfterLoaded", false);
            showNavigationBar = config.optBoolean("showNavigationBar", true);
            showCloseIcon = config.optBoolean("showCloseIcon", false);
            forceLight = config.optBoolean("forceLight", false);
            forceDark = config.optBoolean("forceDark", false);
            // Missing keys fall back to the same defaults as the field initializers, for example
            // mode 3 and a 3 dp bar.
            sysBarTextColorMode = config.optInt("sysBarTextColorMode", 3);
            progressBarHeight  = config.optInt("progressBarHeight", 3);
        }
    }
}
