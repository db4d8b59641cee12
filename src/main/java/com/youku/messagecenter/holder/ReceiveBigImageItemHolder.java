/*
 * Binds a received message that is shown as a large picture with a caption. The picture size is
 * worked out from the screen width when the first holder is built and is kept in static fields for
 * every later holder of this class. Each bind sets the caption, image, avatar and a click that
 * opens the message's jump link, then sends a tracking event and attaches tracking info to the
 * image area. The base bindViews call comes before the avatar listener is set, and the base
 * bindMessage runs before any field is read.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.AiProxyHolder;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.content.ImageMessage;
import app.core.message.track.ChatSessionHelper;
import app.main.message.util.DimenUtil;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.List;

public class ReceiveBigImageItemHolder extends BaseMessageItemHolder {

    public YKTextView textView;
    public YKRatioImageView bigImageView;
    public static int imageWidth;
    public static int imageHeight;
    public ImageMessage bigImageMessage;
    public View imageLayout;
    public ReceiveBigImageItemHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        super.bindViews(itemView);
        if(itemView != null) {
            // The size is computed only while either static value is 0, so the first holder built
            // with a view fixes it for all later ones; for example, at 1080 px wide with 81 dp
            // converting to 243 px, the width is 837 and the height is (int)(837 * 0.5661017f) =
            // 473.
            if (imageWidth == 0 || imageHeight == 0) {
                // screen width minus the side margins, fixed aspect ratio
                imageWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels - DimenUtil.dipToPx(itemView.getContext(), 81);
                imageHeight = (int)(imageWidth * 0.5661017f);
            }
            bigImageView = (YKRatioImageView) itemView.findViewById(R.id.chat_image);
            bigImageView.setCorner(false,true,false,false);
            avatarView.setOnClickListener(this);
            imageLayout = itemView.findViewById(R.id.chat_image_layout);
            textView = (YKTextView) itemView.findViewById(R.id.chat_text_view);
        }

    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        // A message of any other type keeps only the base binding, and none of the views below are
        // updated.
        if (!(message instanceof ImageMessage))
            return;
        bigImageMessage = (ImageMessage) message;
        textView.setText(bigImageMessage.text);
        // The fixed size is passed in and the return value is not used; the layout params below
        // then set the same width and height directly.
        ChatUtil.adjustImageSize(context, bigImageView, null, imageWidth, imageHeight);
        ViewGroup.LayoutParams layoutParams = bigImageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        String url = bigImageMessage.imageUrl;
        bigImageView.setImageUrl(url);

        // An empty avatar URL falls back to a fixed default image URL.
        if(TextUtils.isEmpty(message.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.cdn.example/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        }else {
            avatarView.setImageUrl(message.getAvatarUrl());
        }
        bigImageView.setTag(message);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads the bigImageMessage field at tap time, so it follows whichever
                // message was bound last; an empty jump link does nothing, and any navigation
                // exception is printed and swallowed.
                if(bigImageMessage != null && !TextUtils.isEmpty(bigImageMessage.jumpUrl)) {
                    try {
                        Context context = itemView.getContext();
                        Nav nav = new Nav(context);
                        nav.k(bigImageMessage.jumpUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        HashMap<String, String> arg = new HashMap<>();
        arg.put("arg1", "bigpic");
        arg.put("spm", "a2h04.17659276.card.bigpic");
        String itemText = AiProxyHolder.getItemText(item);
        // Without item text from AiProxyHolder, the event key is the session id, a dot and a
        // space, then the message id, for example "s1. m9".
        String spmD = itemText != null ? itemText : bigImageMessage.sessionId + ". " + bigImageMessage.messageId;
        MiscUtils.sendEvent("20140670.api.", spmD, arg, "scm");
        // Item parameters are added after the map has been handed to sendEvent and before it is
        // bound to imageLayout.
        ChatSessionHelper.attachItemParams(arg, item);
        YKTrackerManager.InstanceHolder.INSTANCE.bindTrackInfo(imageLayout,"", arg,"");
    }

}
