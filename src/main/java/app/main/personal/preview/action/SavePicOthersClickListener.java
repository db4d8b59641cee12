package app.main.personal.preview.action;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import com.youku.personchannel.activitys.headpreview.HeadPreviewOthersActivity;

import app.platform.service.api.ui.ToastUtil2;

/** Saves the avatar shown in another user's avatar preview to the gallery. */
public class SavePicOthersClickListener implements View.OnClickListener {

    public final HeadPreviewOthersActivity activity;

    public SavePicOthersClickListener(HeadPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable = activity.previewAvatar.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        String uri = null;
        if (bitmap != null) {
            try {
                uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        "avatar_" + System.currentTimeMillis(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtil2.showToast(uri != null ? "已保存到相册" : "保存失败");
    }
}
