/*
 * Bottom bar on an ad page showing the advertised app's name and icon, download progress and
 * state, an action button and a delete button. setDownloadUrl and onAttachedToWindow register
 * downloadListener with DownloadTaskManager under the current URL. Each callback whose
 * DownloadInfo carries the same impression id as advItem is mapped to a numeric state passed to
 * setDownloadState. setDownloadState and setProgress post their view changes to the UI thread, and
 * the action button resumes, starts, opens or pauses the found DownloadTask2 according to the last
 * applied state. The delete button opens a bottom ConfirmDialog, and callback f hands removal to
 * the delete listener's handler.
 */
package com.youku.ad.detail.container.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.ad.detail.web.container.QualityAdapter;
import core.ad.detail.web.container.download.DownloadInfo;
import app.download.task.DownloadTask2;
import app.download.task.DownloadTaskManager;
import core.ad.detail.web.container.download.listener.DownloadListener;
import core.ad.detail.web.container.widget.DeleteConfirmCallback;
import core.ad.detail.web.container.widget.ResetRunnable;
import core.common.util.base.AdHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ad.detail.container.UCAdWebViewContainer;
import com.youku.ad.detail.container.util.FileUtils;
import com.youku.ad.detail.container.widget.ConfirmDialog;
import com.youku.oneadsdk.model.AdvItem;

import e.h.h.d_2;

/**
 * 底部下载状态条
 */
public class DownloadBottomBar extends FrameLayout implements View.OnClickListener {

    /**
     * Primary blue marks downloading text and progress; gray marks the paused, failed, finished
     * and installed states.
     */
    public static final int PRIMARY_COLOR = Color.parseColor("#2791FB");
    public static final int GRAY_COLOR    = Color.parseColor("#999999");

    public Context context;
    public AdvItem advItem;
    /**
     * Starts empty, so the first setDownloadUrl with a non-empty URL counts as a change;
     * onAttachedToWindow skips registration while the URL is empty.
     */
    public String  downloadUrl = "";

    public TextView      promotionText;
    public TextView      appNameText;
    public TextView      stateText;
    public TextView      sizeText;
    public TextView      progressText;
    public ProgressBar   progressBar;
    public TUrlImageView iconView;
    public TextView      benefitText;
    public TextView      actionText;
    public View          deleteView;

    /**
     * Kept so that tapping delete while this dialog is showing does not open a second one.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Task for the current URL and ad. It is reset to null when the URL changes and looked up
     * again in initData.
     */
    public DownloadTask2   downloadTask;
    public OnDeleteListener deleteListener;

    /**
     * Only a positive value shows the size line; initData sets it to -1 whenever a task is found,
     * which hides that line.
     */
    public long appSize;

    /**
     * deleteSelf treats the stored instance as a UCAdWebViewContainer.BarDeleteListener to reach
     * its container's handler.
     */
    public interface OnDeleteListener {
    }

    public DownloadBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every view reference is resolved once here and reused by all later updates; the action and
     * delete views both route to onClick.
     */
    public DownloadBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ad_layout_web_container_bottom, this, true);
        promotionText   = findViewById(R.id.ad_tv_web_bottom_promotion_tips);
        appNameText     = findViewById(R.id.ad_tv_web_bottom_app_name);
        stateText       = findViewById(R.id.ad_tv_web_bottom_download_state);
        sizeText        = findViewById(R.id.ad_tv_web_bottom_download_app_size);
        progressText    = findViewById(R.id.ad_tv_web_bottom_download_progress);
        progressBar     = findViewById(R.id.ad_pb_web_bottom_download_progress);
        iconView        = findViewById(R.id.ad_iv_web_bottom_app_icon);
        benefitText     = findViewById(R.id.ad_tv_web_bottom_benefit_text);
        actionText      = findViewById(R.id.ad_tv_web_bottom_download_action);
        deleteView      = findViewById(R.id.ad_iv_web_bottom_delete);

        actionText.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * 设置 AdvInfo
     *
     * @param advItem
     */
    public void setAdvInfo(AdvItem advItem) {
        // A null advItem changes no views but is still stored, which makes isTag reject every
        // callback and keeps initData from looking up a task.
        this.advItem = advItem;
        if (this.advItem != null) {
            if (!TextUtils.isEmpty(this.advItem.getAdvertiserName())) {
                appNameText.setVisibility(View.VISIBLE);
                appNameText.setText(this.advItem.getAdvertiserName());
            } else {
                appNameText.setVisibility(GONE);
            }

            // Without a logo URL, a fixed default icon address is loaded instead.
            if (!TextUtils.isEmpty(this.advItem.getLogoUrl())) {
                iconView.setImageUrl(this.advItem.getLogoUrl());
                iconView.reload();
            } else {
                iconView.setImageUrl("https://img.example/icons/default-app-icon-140.png");
                iconView.reload();
            }

            // The promotion line shows the download-manage text and the benefit text is hidden,
            // whatever the ad contains.
            promotionText.setText(R.string.ad_download_manage);
            benefitText.setVisibility(View.GONE);
        }
    }

    /**
     * @param downloadUrl 设置downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        // Only a different URL clears the cached task and adds a new listener entry; passing the
        // same URL again just reruns initData, so two identical calls add one entry.
        if (!TextUtils.equals(this.downloadUrl, downloadUrl)) {
            this.downloadUrl = downloadUrl;
            downloadTask = null;
            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
            d_2 entry = new d_2<>(this.downloadUrl, downloadListener);
            downloadTaskManager.urlListeners.add(entry);
        }
        initData();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Last state applied by the posted runnable in setDownloadState and read by onClick; it lags a
     * setDownloadState call until that runnable runs.
     */
    public int downloadState;

    public void setDownloadState(final int state) {
        // The work runs in a posted Runnable, so the state field and views change on the UI thread
        // even when a download callback arrives on another thread, and calls take effect in the
        // order they were posted.
        post(new Runnable() {
            @Override
            public void run() {
                downloadState = state;
                // States 3 and 4 leave the progress text and bar visibility as they were. States
                // 5, 6 and 7 hide the size, progress text and bar. Any other value, such as 1, 2,
                // -1 or -2, shows the downloading look with the bar visible.
                switch (downloadState) {
                    case 3:
                        // 下载暂停
                        // 按钮显示“继续”
                        actionText.setText(R.string.ad_resume);
                        // stateText 显示“暂停中”
                        stateText.setText(R.string.ad_pausing);
                        // stateText/progressText 设置为 GRAY_COLOR
                        stateText.setTextColor(GRAY_COLOR);
                        progressText.setTextColor(GRAY_COLOR);
                        // sizeText 正常显示
                        showSizeText();
                        break;
                    case 5:
                    case 6:
                        // 下载完成
                        // 按钮显示“去安装”
                        actionText.setText(R.string.ad_install);
                        // stateText 显示“下载完成”
                        stateText.setText(R.string.ad_download_finish);
                        // stateText 设置为 GRAY_COLOR
                        stateText.setTextColor(GRAY_COLOR);
                        // sizeText/progressText/progressBar 不显示
                        sizeText.setVisibility(GONE);
                        progressText.setVisibility(GONE);
                        progressBar.setVisibility(GONE);
                        break;
                    case 7:
                        // 安装完成
                        // 按钮显示“打开”
                        actionText.setText(R.string.ad_open);
                        // stateText 显示“已安装”
                        stateText.setText(R.string.ad_install_finish);
                        // stateText 设置为 GRAY_COLOR
                        stateText.setTextColor(GRAY_COLOR);
                        // sizeText/progressText/progressBar 不显示
                        sizeText.setVisibility(GONE);
                        progressText.setVisibility(GONE);
                        progressBar.setVisibility(GONE);
                        break;
                    case 4:
                        // 下载失败
                        // 按钮显示“重试”
                        actionText.setText(R.string.ad_retry);
                        // stateText 显示“重试”
                        stateText.setText(R.string.ad_retry);
                        // stateText 设置为 GRAY_COLOR
                        stateText.setTextColor(GRAY_COLOR);
                        // sizeText 正常显示
                        showSizeText();
                        break;
                    default:
                        // 下载中
                        // 按钮显示“暂停”
                        actionText.setText(R.string.ad_pause);
                        // stateText 显示“下载中”
                        stateText.setText(R.string.ad_downloading);
                        // stateText/progressText 设置为 PRIMARY_COLOR
                        stateText.setTextColor(PRIMARY_COLOR);
                        progressText.setTextColor(PRIMARY_COLOR);
                        // progressText/progressBar 显示
                        progressText.setVisibility(VISIBLE);
                        progressBar.setVisibility(VISIBLE);
                        // sizeText 正常显示
                        showSizeText();
                        break;
                }
            }
        });

    }

    /**
     * Hides the size line for zero or negative sizes, including the -1 from initData; otherwise it
     * formats appSize with AdHelper in SizeUnit.M.
     */
    private void showSizeText() {
        if (appSize <= 0) {
            sizeText.setVisibility(GONE);
        } else {
            sizeText.setVisibility(VISIBLE);
            sizeText.setText(AdHelper.formatSize(appSize, FileUtils.SizeUnit.M));
        }
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * @param progress 下载进度 0~100
     */
    private void setProgress(final int progress) {
        // Posted like setDownloadState, so updates from one caller apply in call order. This
        // forces the progress text visible, which is why initData calls it before
        // setDownloadState, letting states 5 to 7 hide it again. Example: 42 shows "42%" and moves
        // the bar to 42.
        post(new Runnable() {
            @Override
            public void run() {
                progressText.setVisibility(View.VISIBLE);
                progressText.setTextColor(PRIMARY_COLOR);
                progressText.setText(String.valueOf(progress) + "%");
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * Every callback except i ignores events for other ads and maps the rest to a state: a to 2
     * with progress, b to 1, g to 3, j to 4, h to 5, c to 6, d to 7, and f to -2 followed by
     * deleteSelf.
     */
    public DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void i(DownloadInfo info) {

        }

        @Override
        public void a(DownloadInfo info, long current, long total) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(2);
                // The product is formed in long before the int cast, so large byte counts do not
                // overflow; for example, 30 of 120 gives 25.
                setProgress((int) (current * 100L / total));
            }
        }

        @Override
        public void h(DownloadInfo info, boolean isCache, long current, String errorMsg) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(5);
            }
        }

        @Override
        public void j(DownloadInfo info, int errCode, String errorMsg) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(4);
            }
        }

        @Override
        public void b(DownloadInfo info) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(1);
            }
        }

        @Override
        public void g(DownloadInfo info, boolean isCache) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(3);
            }
        }

        @Override
        public void c(DownloadInfo info) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(6);
            }
        }

        @Override
        public void d(DownloadInfo info) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(7);
            }
        }

        @Override
        public void f(DownloadInfo info) {
            if (DownloadBottomBar.this.isTag(info, advItem)) {
                setDownloadState(-2);
                deleteSelf();
            }
        }
    };


    /**
     * Removes the listener for the current URL so a detached bar gets no callbacks;
     * onAttachedToWindow adds it back.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadTaskManager.getInstance().removeListener(downloadUrl, downloadListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the listener again after a detach, removing any existing entry first.
        if (!TextUtils.isEmpty(downloadUrl)) {
            DownloadTaskManager.getInstance().removeListener(downloadUrl, downloadListener);
            DownloadTaskManager.getInstance().urlListeners.add(new d_2<>(downloadUrl, downloadListener));
        }
        // Refreshes the views from the task's stored progress and state, which may have changed
        // while the bar was detached.
        initData();
    }

    /**
     * Looks up a task by URL and the ad's impression id only when none is cached and both values
     * are set. setAdvInfo does not call this, so an ad set after the URL takes effect on the next
     * setDownloadUrl or attach.
     */
    public final void initData() {
        if (downloadTask == null && !TextUtils.isEmpty(downloadUrl) && advItem != null) {
            downloadTask = DownloadTaskManager.getInstance().findTask(downloadUrl, advItem.getImpId());
        }
        // With a task, it shows the stored progress and state and hides the size. Without one, it
        // shows 0% and state -1, which takes the default downloading branch.
        if (downloadTask != null) {
            appSize = -1L;
            setProgress((int) downloadTask.info.progress);
            setDownloadState(downloadTask.info.state);
        } else {
            setProgress(0);
            setDownloadState(-1);
        }
    }

    /**
     * Matches only when both ads are non-null and their impression ids are equal; TextUtils.equals
     * also treats two null ids as equal.
     */
    private boolean isTag(DownloadInfo downloadInfo, AdvItem advItem) {
        return downloadInfo.advItem != null && advItem != null
                && TextUtils.equals(advItem.getImpId(), downloadInfo.advItem.getImpId());
    }

    /**
     * Does nothing without a delete listener, or when its container has no handler. Otherwise it
     * posts a QualityAdapter wrapping the listener to that handler, so the removal runs after this
     * callback returns.
     */
    private void deleteSelf() {
        if (deleteListener != null) {
            UCAdWebViewContainer.BarDeleteListener listener = (UCAdWebViewContainer.BarDeleteListener) deleteListener;
            Handler handler = listener.this$0.handler;
            if (handler != null) {
                handler.post(new QualityAdapter(listener));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == deleteView.getId()) {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                int layout = R.layout.ad_layout_dialog_web_delete_confirm;
                DeleteConfirmCallback callback = new DeleteConfirmCallback(DownloadBottomBar.this);
                confirmDialog = new ConfirmDialog(getContext(), null);
                confirmDialog.dialogCallback = callback;
                confirmDialog.title = null;
                confirmDialog.message = null;
                confirmDialog.layoutRes = layout;
                confirmDialog.gravity = Gravity.BOTTOM;
                Window window = confirmDialog.getWindow();
                // The dialog is shown only if it has a window with a decor view, so without one it
                // is built but never shown. When shown, it fills the width, fits its content
                // height, sits at the bottom and uses the bottom animation style.
                if (window != null && window.getDecorView() != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                    window.setWindowAnimations(R.style.AnimBottom);
                    confirmDialog.show();
                }
            }

        } else if (v.getId() == actionText.getId()) {
            // Clicks do nothing until initData has found a task; the branch follows the last
            // applied downloadState.
            if (downloadTask != null) {
                switch (downloadState) {
                    case 3:
                        // 下载暂停，需要续载
                        downloadTask.resume();
                        // Setting state 2 at once switches the button to the pause label without
                        // waiting for a progress callback.
                        setDownloadState(2);
                        break;
                    case 5:
                    case 6:
                        // 启动安装
                        downloadTask.start();
                        break;
                    case 7:
                        // 立即打开
                        AdHelper.openApp(context, downloadTask.info.appInfo);
                        break;
                    case 4:
                        //下载失败，需要重新下载
                        downloadTask.start();
                        break;
                    default:
                        //下载中，点击暂停
                        this.downloadTask.downloadListenerHolder.pause();
                        this.postDelayed(new ResetRunnable(this), 300);
                        break;
                }
            }
        }
    }


}
