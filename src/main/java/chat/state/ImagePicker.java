/*
 * Tracks the images chosen for a chat message and prepares camera capture. The inner receiver
 * filters image-selection broadcasts by request key, merges new paths into selectedImages without
 * duplicates, and pushes the list to the chat page through the listener's controller.
 * createCameraIntent stores imageFile and imageUri on the instance so they can be read when the
 * capture returns.
 */
package chat.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.common.helpers.MiscUtils;

import chat.presenter.controller.ChatController;
import chat.presenter.select.ImageSelectPresenter;

import common.utils.NetworkUtils;

import com.youku.messagecenter.util.ChatUtil;
import com.youku.utils.ToastUtil;

import im.accs.core.config.AccsConfig;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    public Context context;
    public MessageListMarker listener;

    public Uri imageUri;
    public File imageFile;
    /**
     * Builds up across broadcasts; nothing in this class clears it, and the receiver only appends.
     */
    public ArrayList<String> selectedImages;
    public BroadcastReceiver resultReceiver;
    /**
     * While this is null, only broadcasts carrying the fixed shared key are accepted.
     */
    public String requestKey;

    public ImagePicker(Context context) {
        this.context = context;
        this.selectedImages = new ArrayList<>();
    }

    public class ImageSelectReceiver extends BroadcastReceiver {
        public String imageSelectAction = "planet_multi_image_selector";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();
            // 如果不是选择图片的广播，直接忽略
            if (!imageSelectAction.equals(action)) {
                return;
            }

            // 用于标识广播回调的参数
            String requestKey = intent.getStringExtra("requestKey");
            // Broadcasts without a key are dropped; a key passes only if it equals this picker's
            // requestKey or the literal shared key.
            if (TextUtils.isEmpty(requestKey)) {
                return;
            } else if (!requestKey.equals(ImagePicker.this.requestKey) && !"add_iamge".equals(requestKey)) {
                return;
            }

            if (imageSelectAction.equals(action)) {
                ArrayList<String> pics = intent.getStringArrayListExtra("select_result");
                if (pics == null) {
                    pics = new ArrayList<String>();
                }

                int size = pics.size();
                boolean dataChanged = false;
                // New paths are appended in broadcast order; for example, selected [a, b] plus
                // broadcast [b, c] gives [a, b, c] with dataChanged true, while a broadcast of [a]
                // changes nothing and triggers no UI update.
                for (int i = 0; i < size; i++) {
                    if (!selectedImages.contains(pics.get(i))) {
                        selectedImages.add(pics.get(i));
                        dataChanged = true;
                    }
                }

                if (dataChanged && null != listener) {
                    // imageUrls is the same list object as selectedImages, so the page receives
                    // the live accumulated list.
                    ArrayList<String> imageUrls = selectedImages;
                    // listener must be an ImageSelectPresenter; any other MessageListMarker
                    // implementation throws ClassCastException here.
                    ChatController chatController = ((ImageSelectPresenter) listener).chatController;
                    if (null != chatController && !ChatUtil.o(imageUrls) && null != chatController.chatPage) {
                        chatController.chatPage.showSelectedImages(imageUrls);
                    }
                }
            }
        }
    }

    public Intent createCameraIntent() {
        // The intent is built first but returned only when the device reports a camera; otherwise
        // a toast is shown and null is returned.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {

            String name = MiscUtils.appendExtension(new StringBuilder(), ".jpg");

            // Photos go into a ykIm folder under the app's external Pictures directory, which is
            // created on first use.
            File file = new File(AccsConfig.appContext.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ykIm");
            if (!file.exists()) {
                file.mkdir();
            }

            imageFile = new File(file, name);

            imageUri = FileProvider.getUriForFile(context, NetworkUtils.getAuthority(), imageFile);

            // The read and write grants let the camera app write the capture into the content URI
            // passed as EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            return intent;
        } else {
            ToastUtil.showToast(context, "没有系统相机");
        }
        return null;
    }

}
