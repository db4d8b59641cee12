package com.youku.android.dlna_plugin.view;

import android.app.Activity;

import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;

import java.util.List;

import app.dlna.proj.model.DlnaPlayInfo;
import app.player.audio.lang.AudioLang;
import app.tv.common.ui.popup.task.TaskHandle;
import app.util2.Logger2;

/**
 * The dialogs and pickers of the cast plugin: what each picker asks the plugin (its callbacks),
 * the popup showing now, and the notices telling why a video cannot be cast as asked.
 */
public class DlnaDlg {
    private static final String TAG = "DlnaDlg";

    /** The picker or prompt showing now (set while a TaskHandle is shown); null when none. */
    public static TaskHandle curDlg;
    /** The prompt asking to switch to another device, while one was made. */
    public static TaskHandle changeDevDlg;

    /** What the episode picker asks the plugin. */
    public interface SeriesPickerCallback {
    }

    /** What the audio language picker asks the plugin: the language playing now. */
    public interface LanguagePickerCallback {
        AudioLang getCurrentLanguage();
    }

    /** What the speed picker asks the plugin: the speed playing now (e.g. "1.5"), or null. */
    public interface SpeedPickerCallback {
        String getCurrentSpeed();
    }

    /** What the quality picker asks the plugin, and the quality picked. */
    public interface QualityPickerCallback {
        List<DlnaQualityInfo> getQualityList();

        String getCurrentQuality();

        void onQualitySelected(Activity activity, DlnaQualityInfo qualityInfo);
    }

    /** Why a video cannot be cast as asked. */
    public enum INSTALL_REASON {
        /** High definition needs the TV-side app. */
        HIGH_DEFINITION("投屏高清画质", "当前电视暂不支持该清晰度，请在电视上安装酷喵APP后投屏观看"),
        /** The video is copyright (DRM) protected. */
        COPYRIGHT_DRM("版权保护", "该视频受版权保护，当前电视暂不支持投屏播放，请在电视上安装酷喵APP后投屏观看"),
        /** Third-party TVs may not play it. */
        FORBIDDEN_TP("暂不支持投屏", "该视频暂不支持投屏到当前设备，请选择官方设备投屏观看");

        public final String mTitle;
        public final String mMsg;

        INSTALL_REASON(String title, String msg) {
            mTitle = title;
            mMsg = msg;
        }
    }

    /** Reloads the picker showing now (its data changed, e.g. the quality list). */
    public static void refresh(Activity activity, QualityPickerCallback callback) {
        TaskHandle dlg = curDlg;
        if (dlg != null && dlg.isShowing()) {
            Logger2.info(TAG, "refresh " + dlg);
            dlg.loadData();
        }
    }

    /** Tells that the video needs the TV-side app for this reason (e.g. high definition). */
    public static void showInstallDialog(Activity activity, DlnaPlayInfo playInfo, OPVideoInfo videoInfo, INSTALL_REASON reason) {
        showNotice(activity, reason);
    }

    /** Tells why the video cannot be cast to this device. */
    public static void showReasonDialog(Activity activity, DlnaPlayInfo playInfo, OPVideoInfo videoInfo, INSTALL_REASON reason) {
        showNotice(activity, reason);
    }

    private static void showNotice(Activity activity, INSTALL_REASON reason) {
        if (activity == null || activity.isFinishing() || reason == null) {
            return;
        }
        Logger2.info(TAG, "notice: " + reason);
        DialogBuilder builder = new DialogBuilder();
        builder.setActivity(activity);
        DialogOptions options = new DialogOptions();
        options.cancelable = true;
        builder.setOptions(options);
        builder.getView().titleView.setText(reason.mTitle);
        builder.getView().setMsg(reason.mMsg).showBtns(true);
        builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.POSITIVE, "知道了", null);
        builder.getView().btnsView.setDefaultBtn(DlgDef.DlgBtnId.POSITIVE);
        builder.show();
    }
}
