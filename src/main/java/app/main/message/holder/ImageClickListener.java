package app.main.message.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.main.message.chat.model.content.ImageMessage;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.youku.messagecenter.holder.BaseMessageItemHolder;

import java.util.Collections;

/** A tap on a chat image opens the image bound to the row in the image preview. */
public class ImageClickListener implements View.OnClickListener {
    public final BaseMessageItemHolder holder;

    public ImageClickListener(BaseMessageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!(holder.item instanceof ImageMessage)) {
            return;
        }
        String url = ((ImageMessage) holder.item).imageUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse("youku://planet/image_preview").buildUpon()
                    .appendQueryParameter("img_list", JSON.toJSONString(Collections.singletonList(url)))
                    .appendQueryParameter("position", "0")
                    .build();
            new Nav(v.getContext()).i(uri);
        } catch (Throwable e) {
            Log.e("ImageClickListener", "cannot open the image preview", e);
        }
    }
}
