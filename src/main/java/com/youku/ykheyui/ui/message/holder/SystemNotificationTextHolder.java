/*
 * Shows a system notice in translucent white. When the model's action text equals "6", bind splits
 * the content at each literal backslash-n sequence and passes every line through
 * buildClickableText, which drops the markers, colors the marked label and sets a content-view
 * click that navigates to the line's link. Any other notice is shown as plain content. Because
 * each built line replaces the single click listener on the content view, a tap anywhere in the
 * text follows the link of the last line processed.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class SystemNotificationTextHolder extends BaseMessageItemHolder {
    public SystemNotificationTextHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost listener) {
        super(itemView, context, data, listener);
        initViews(itemView);
    }

    @Override
    public void initViews(View itemView) {
        this.contentView = (TextView) itemView.findViewById(R.id.chat_content);
        // Tablets get a fixed 14dip size; other devices keep the layout's size.
        if (DeviceUtils.isTablet()) {
            this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
    }

    @Override
    public void bind(MsgItemBase model, int position) {
        super.bind(model, position);
        // The link mode is chosen by the action text, not the action type.
        if ("6".equals(model.getActionText())) {
            // A line without "#" leaves textSplit with one element, so textSplit[1] throws; the
            // catch logs it, the lines appended so far stay visible, and the row tag is not set.
            try {
                this.contentView.setTextColor(Color.parseColor("#4dffffff"));
                // Cleared first because append adds to whatever text a recycled holder still
                // shows.
                this.contentView.setText("");
                // The regex matches a backslash followed by n, so content "a\nb" written with a
                // literal backslash becomes two lines, joined back with real newlines below.
                String[] strings = model.getContent().split("\\\\n");
                for (int position2 = 0; position2 < strings.length; position2++) {
                    SpannableString ss = buildClickableText(strings[position2]);
                    if (position2 != 0) {
                        this.contentView.append("\n");
                    }
                    this.contentView.append(ss);
                }
                this.itemView.setTag(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.contentView.setTextColor(Color.parseColor("#4dffffff"));
            this.contentView.setText(model.getContent());
            if (this.itemView != null) {
                this.itemView.setTag(model);
            }
        }
    }

    // A line reads "prefix#label&&link": the label is colored and a click on the text opens the link.
    public final SpannableString buildClickableText(String textStr) {
        int colorLeftIndex = textStr.indexOf("#");
        int colorRightIndex = textStr.indexOf("&&");
        String[] textSplit = textStr.split("#");
        final String[] actionSplit = textSplit[1].split("&&");
        String builderText = textSplit[0] + actionSplit[0];
        SpannableString spannableString = new SpannableString(builderText);
        String colorStr = "#a161f6ff";
        if (ChatSession.SessionHolder.instance.isEnded() && !TextUtils.isEmpty(ChatSession.SessionHolder.instance.roomId)) {
            colorStr = ChatSession.SessionHolder.instance.roomId;
        }
        // The color resource is passed as the fallback for parseColorOrDefault.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(parseColorOrDefault(colorStr, this.itemView.getContext().getResources().getColor(R.color.system_chat_content_default_color)));
        // Removing "#" shifts the label left by one, so its end in the built text is the "&&"
        // index minus one: for "Go to #page&&url", indexes 6 and 11 give "Go to page" with the
        // span covering 6 to 10, the word "page". Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        int range = colorRightIndex - 1;
        spannableString.setSpan(colorSpan, colorLeftIndex, range, 17);
        // Replaces any listener set for an earlier line, so only the last line's link is kept.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context mContext = SystemNotificationTextHolder.this.itemView.getContext();
                Nav nav = new Nav(mContext);
                nav.k(actionSplit[1]);
            }
        });
        return spannableString;
    }

    @Override
    public void onClick(View v) {
    }
}
