package app.main.message.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.main.message.chat.model.content.ImageMessage;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.youku.messagecenter.holder.ReceiveMsgImageHolder;

import java.util.Collections;

/** A tap on a received picture opens it in the image preview. */
public class ImageViewClickListener implements View.OnClickListener {
    public final ReceiveMsgImageHolder holder;
    public final View itemView;

    public ImageViewClickListener(ReceiveMsgImageHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        ImageMessage message = holder.imageMessage;
        if (message == null || TextUtils.isEmpty(message.imageUrl)) {
            return;
        }
        Context context = itemView.getContext();
        try {
            Uri uri = Uri.parse("youku://planet/image_preview").buildUpon()
                    .appendQueryParameter("spm", "a2h04.17659276.card.picture")
                    .appendQueryParameter("img_list", JSON.toJSONString(Collections.singletonList(message.imageUrl)))
                    .appendQueryParameter("position", "0")
                    .build();
            new Nav(context).i(uri);
        } catch (Throwable e) {
            Log.e("ImageViewClickListener", "cannot open the image preview", e);
        }
    }
}
