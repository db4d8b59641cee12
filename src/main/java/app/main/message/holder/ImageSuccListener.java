package app.main.message.holder;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import app.main.message.chat.model.content.ImageMessage;
import app.main.message.chat.model.content.ImageUrlMessage;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.messagecenter.holder.ReceiveImageItemHolder;
import com.youku.messagecenter.holder.SendImageItemHolder;
import com.youku.messagecenter.util.ChatUtil;

/**
 * A chat image (received or sent) loaded: when its message gave no size, the image view is sized
 * from the loaded image, keeping its ratio.
 */
public class ImageSuccListener implements b_2<g_2> {
    public final BaseMessageItemHolder holder;

    public ImageSuccListener(ReceiveImageItemHolder holder) {
        this.holder = holder;
    }

    public ImageSuccListener(SendImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(g_2 event) {
        TUrlImageView imageView = holder instanceof ReceiveImageItemHolder
                ? ((ReceiveImageItemHolder) holder).imageView : ((SendImageItemHolder) holder).image;
        if (event == null || event.c == null || imageView == null) {
            return false;
        }
        if (holder.item instanceof ImageUrlMessage) {
            ImageUrlMessage message = (ImageUrlMessage) holder.item;
            if (message.width > 0 && message.height > 0) {
                return false;
            }
        } else if (holder.item instanceof ImageMessage) {
            ImageMessage message = (ImageMessage) holder.item;
            if (message.imageWidth > 0 && message.imageHeight > 0) {
                return false;
            }
        }
        ChatUtil.adjustImageSize(imageView.getContext(), imageView, null,
                event.c.getIntrinsicWidth(), event.c.getIntrinsicHeight());
        return false;
    }
}
