package app.core.message.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.chat.vo.ReceiveTextLinktem;
import com.youku.messagecenter.holder.ReceiverTextLinkHolder;

/** A tap on a link in a received text: the click is tracked and the link's page opened. */
public class LinkClickListener implements View.OnClickListener {
    public final ReceiverTextLinkHolder holder;
    public final ReceiveTextLinktem.TextLink link;

    public LinkClickListener(ReceiverTextLinkHolder holder, ReceiveTextLinktem.TextLink link) {
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        ReceiverTextLinkHolder.trackWordClick(holder);
        if (link == null || TextUtils.isEmpty(link.action)) {
            return;
        }
        try {
            new Nav(v.getContext()).k(link.action);
        } catch (Exception e) {
            Log.e("LinkClickListener", "cannot open " + link.action, e);
        }
    }
}
