/*
 * Handles a tap on one plugin row: kind 1 opens the multi-image selector page by URL and waits for
 * its local broadcast, while kind 2 launches the system camera with a FileProvider URI so the
 * photo lands in the app's pictures directory. Both paths share one ImageSelectorController kept
 * on the ChatInputBar, created on the first tap and pointed back at the bar each time so its
 * receiver can reach the bar's controller. A click event is then reported for positions 0 and 1,
 * as PluginAdapter does for exposure.
 */
package app.chat.input.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.file.FileProviderHelper;
import app.chat.ChatSession;
import chat.input.panel.ChatInputBar;
import app.chat.input.plugin.ChatRoomHost;
import app.chat.input.plugin.ImageSelectorController;
import app.chat.input.plugin.PluginCallbacks;
import app.chat.input.plugin.PluginItem;
import app.core.room.ui.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import chat.activity.callback.ActivityResultListener;

import com.taobao.android.nav.Nav;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.io.File;
import java.util.List;

/**
 * @class PluginClickListener
 * @description 插件点击监听器类，用于处理插件项的点击事件
 * 职责：根据插件类型打开图片选择或系统相机，并上报点击事件统计
 */
public class PluginClickListener implements View.OnClickListener {
    public final PluginAdapter adapter;
    /**
     * Fixed when the row is bound; onClick reads items at this index, so the list must still hold
     * it.
     */
    public final int position;

    public PluginClickListener(PluginAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PluginCallbacks host = adapter.host;
        if (null != host) {
            PluginItem item = adapter.items.get(position);
            // The host is cast to ChatInputBar; any other PluginCallbacks fails here.
            ChatInputBar inputBar = (ChatInputBar) host;
            if (item != null) {
                if (inputBar.imageSelector == null) {
                    inputBar.imageSelector = new ImageSelectorController(inputBar.context);
                }
                ImageSelectorController selector = inputBar.imageSelector;
                // Set on every tap so the receiver's presenter is the bar that was tapped.
                selector.presenter = inputBar;
                int kind = item.kind;
                Intent intent = null;
                if (kind == 1) {
                    // 打开图片选择页，结果通过本地广播返回
                    List<String> images = selector.selectedImages;
                    if (images != null && !images.isEmpty()) {
                        // Starting each round empty means the receiver sends only paths picked in
                        // this round.
                        selector.selectedImages.clear();
                    }
                    // The receiver is registered once per selector and stays registered; later
                    // taps reuse it.
                    if (selector.resultReceiver == null) {
                        IntentFilter filter = MiscUtils.newIntentFilter("planet_multi_image_selector");
                        selector.resultReceiver = selector.new ImageSelectResultReceiver();
                        LocalBroadcastManager.getInstance(selector.context)
                                .registerReceiver(selector.resultReceiver, filter);
                    }
                    // A fresh millisecond key per tap lets the receiver ignore results tagged for
                    // an earlier request.
                    selector.requestKey = String.valueOf(System.currentTimeMillis());
                    StringBuffer buffer = new StringBuffer().append("app://planet.example/image_selector?")
                            .append("&mode=").append(1).append("&count=").append(9).append("&camera=").append(false)
                            .append("&showgif=").append(true).append("&requestKey=").append(selector.requestKey);
                    Context context = selector.context;
                    new Nav(context).k(buffer.toString());
                    ChatRoomHost roomHost = inputBar.chatRoomHost;
                    if (roomHost != null) {
                        ChatRoomFragment fragment = (ChatRoomFragment) roomHost;
                    }
                } else if (kind == 2) {
                    // 调用系统相机拍照，照片写入应用图片目录
                    Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The file and URI are created only when some activity can handle the capture
                    // intent; otherwise a toast is shown and intent stays null, so nothing is
                    // launched.
                    if (captureIntent.resolveActivity(selector.context.getPackageManager()) != null) {
                        String fileName = MiscUtils.buildWithSuffix(new StringBuilder(), ".jpg");
                        File file = selector.cameraFile = new File(
                                selector.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                        // The camera app writes through this content URI, which is why both grant
                        // flags are added and the URI is passed as the output extra.
                        selector.cameraUri = FileProvider.getUriForFile(selector.context,
                                FileProviderHelper.getAuthority(), file);
                        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        captureIntent.putExtra("output", selector.cameraUri);
                        intent = captureIntent;
                    } else {
                        ToastUtil.showToast(selector.context, "\u6ca1\u6709\u7cfb\u7edf\u76f8\u673a");
                    }
                    ChatRoomHost roomHost = inputBar.chatRoomHost;
                    // The camera starts only through the room host's result listener, with request
                    // code 1 and the target file; without a host or listener the intent is built
                    // but never launched.
                    if (roomHost != null && intent != null) {
                        File cameraFile = inputBar.imageSelector.cameraFile;
                        ChatRoomFragment fragment = (ChatRoomFragment) roomHost;
                        fragment.waitingForResult = true;
                        ActivityResultListener resultListener = fragment.activityResultListener;
                        if (resultListener != null) {
                            resultListener.onStartActivityForResult(intent, 1, cameraFile);
                        }
                    }
                }
            }
            // Click stats follow the row position, not the item kind, and run even when the item
            // is null or no camera was found.
            if (position == 0) {
                if (StatsReporter.isChatHouseMode()) {
                    StatsReporter.reportClick(new StatisticsParam("page_playpage")
                            .withSpm("a2h08.8165823.morefunction.pic"));
                } else {
                    StatsReporter.reportClick(MiscUtils.newStatisticsParam("page_cyvano_room",
                            "a2h8d.19544167.plus.pic")
                            .withArgsRoomId(ChatSession.SessionHolder.instance.roomId));
                }
            } else if (position == 1) {
                if (StatsReporter.isChatHouseMode()) {
                    StatsReporter.reportClick(new StatisticsParam("page_playpage")
                            .withSpm("a2h08.8165823.morefunction.shoot"));
                } else {
                    StatsReporter.reportClick(MiscUtils.newStatisticsParam("page_cyvano_room",
                            "a2h8d.19544167.plus.shoot")
                            .withArgsRoomId(ChatSession.SessionHolder.instance.roomId));
                }
            }
        }
    }
}
