package com.youku.usercenter.business.profile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import ucenter.profile.action.AvatarCameraClickListener;
import ucenter.profile.action.AvatarDialogCancelListener;
import ucenter.profile.action.AvatarGalleryClickListener;
import ucenter.profile.action.ChooseAvatarNavListener;

/**
 * Bottom sheet for picking where a new avatar comes from: the gallery (item 0), the camera
 * (item 1), or, when the server offers one, the NFT avatar page; the choice goes to the item
 * listener.
 */
public class ChooseAvatarDialog extends Dialog {
    public AdapterView.OnItemClickListener onItemClickListener;
    public NftAvatarInfo avatarInfo;

    public ChooseAvatarDialog(Activity activity, AdapterView.OnItemClickListener listener, NftAvatarInfo avatarInfo) {
        super(activity);
        this.onItemClickListener = listener;
        this.avatarInfo = avatarInfo;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createItem(R.string.ucenter_avatar_from_gallery, new AvatarGalleryClickListener(this)));
        content.addView(createItem(R.string.ucenter_avatar_take_photo, new AvatarCameraClickListener(this)));
        if (avatarInfo != null && !TextUtils.isEmpty(avatarInfo.jumpUrl)) {
            content.addView(createItem(R.string.ucenter_avatar_nft, new ChooseAvatarNavListener(this)));
        }
        content.addView(createItem(R.string.ucenter_avatar_cancel, new AvatarDialogCancelListener(this)));
        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        updateLayout();
    }

    private TextView createItem(int textRes, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                getContext().getResources().getDisplayMetrics());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Keeps the sheet at the bottom across the whole width, e.g. again after a rotation.
     */
    public void updateLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
