package app.main.message.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.main.message.chat.model.content.ImageMessage;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.holder.ReceiveSmallImageItemHolder;

/** A tap on a small picture card (image with caption) opens the page the message links to. */
public class SmallImageClickListener implements View.OnClickListener {
    public final ReceiveSmallImageItemHolder holder;
    public final View itemView;

    public SmallImageClickListener(ReceiveSmallImageItemHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        ImageMessage message = holder.smallImageMessage;
        if (message == null || TextUtils.isEmpty(message.jumpUrl)) {
            return;
        }
        try {
            new Nav(itemView.getContext()).k(message.jumpUrl);
        } catch (Exception e) {
            Log.e("SmallImageClickListener", "cannot open " + message.jumpUrl, e);
        }
    }
}
