/*
 * Keeps the state of one image-picking round for the chat input bar: the click handler clears the
 * selection, sets a fresh requestKey and registers the receiver once, and the receiver later
 * merges the broadcast paths into selectedImages. When at least one new path arrives, the whole
 * list goes to the input listener through the bar's controller, and the controller is released.
 * cameraFile and cameraUri hold the photo target chosen when the camera is opened.
 */
package app.chat.input.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.chat.input.ChatInputController;
import app.chat.input.ChatInputListener;
import chat.input.panel.ChatInputBar;

import java.io.File;
import java.util.ArrayList;

/**
 * @class ImageSelectorController
 * @description 图片选择器控制器类，负责图片选择和相机拍照相关的状态
 * 职责：保存图片选择请求和拍照文件，接收图片选择结果，维护选中的图片列表
 */
public class ImageSelectorController {
    public Context context;
    /** 插件路由接口，用于与聊天输入栏进行交互 */
    public PluginRouter presenter;
    /** 选中的图片路径列表，存储用户选择的图片 */
    public ArrayList<String> selectedImages;
    /** 当前选择请求的标识符，用于区分不同的选择操作 */
    public String requestKey;
    /** 相机拍照的文件对象，存储拍照生成的图片文件 */
    public File cameraFile;
    /** 相机拍照的URI，通过FileProvider生成 */
    public Uri cameraUri;
    /** 本地广播接收器，用于接收图片选择结果 */
    public BroadcastReceiver resultReceiver;

    /**
     * Starts with an empty selection, so the receiver can call contains on it without a null
     * check.
     */
    public ImageSelectorController(Context context) {
        this.context = context;
        this.selectedImages = new ArrayList<>();
    }

    public class ImageSelectResultReceiver extends BroadcastReceiver {
        public String actionName = "planet_multi_image_selector";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String what = intent.getAction();
                if (actionName.equals(what)) {
                    String requestKey = intent.getStringExtra("requestKey");
                    // A result is taken only for the current requestKey or the fixed key
                    // add_iamge; broadcasts from an older request or with no key are dropped.
                    if (TextUtils.isEmpty(requestKey))
                        return;
                    if (!requestKey.equals(ImageSelectorController.this.requestKey)
                            && !"add_iamge".equals(requestKey))
                        return;
                    if (actionName.equals(what)) {
                        ArrayList<String> result = intent.getStringArrayListExtra("select_result");
                        // A missing result list is treated as empty, which adds nothing and sends
                        // nothing.
                        if (result == null) {
                            result = new ArrayList<String>();
                        }
                        int selectCount = result.size();
                        boolean hasNewImage = false;
                        // Paths already held are skipped; e.g. with [a] held and [a, b] received,
                        // only b is added, hasNewImage turns true and [a, b] is sent.
                        for (int i = 0; i < selectCount; i++) {
                            if (!selectedImages.contains(result.get(i))) {
                                selectedImages.add(result.get(i));
                                hasNewImage = true;
                            }
                        }
                        if (hasNewImage) {
                            PluginRouter router = presenter;
                            if (null != router) {
                                ArrayList<String> images = selectedImages;
                                ChatInputBar inputBar = (ChatInputBar) router;
                                if (images != null && !images.isEmpty()) {
                                    // 通过输入控制器发送新选中的图片并收起输入面板
                                    ChatInputController controller = inputBar.controller;
                                    if (controller != null && images != null && !images.isEmpty()) {
                                        ChatInputListener listener = controller.listener;
                                        if (listener != null) {
                                            listener.sendImage(images);
                                        }
                                        // Release runs only when images went out, closing the
                                        // keyboard and panels and resetting the input.
                                        controller.release();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
