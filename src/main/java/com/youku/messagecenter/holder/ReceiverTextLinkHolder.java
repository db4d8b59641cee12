/*
 * Renders an incoming message whose JSON content holds a text template with ${key} placeholders
 * and a meta map that describes each link. bindMessage parses the content and splits the template
 * around each placeholder that has a meta entry. It then builds a spannable in which each link
 * text is a brand-colored clickable span wired to a LinkClickListener. When no placeholder
 * resolves, the raw content is shown instead. brandColor is static, so it is resolved from
 * resources by the first holder created and shared by all. buildScm supplies the scm value to both
 * the exposure tracking and trackWordClick.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.AiProxyHolder;
import app.common.message.chat.model.ChatMessage;
import app.core.message.listener.LinkClickListener;
import app.core.stats.StatsReporter;
import app.core.message.track.ChatSessionHelper;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.chat.vo.ReceiveTextLinktem;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.resource.widget.YKCircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverTextLinkHolder extends BaseMessageItemHolder {
    /**
     * Holds the message from the latest bindMessage call; it is replaced on every bind of a
     * ReceiveTextLinktem.
     */
    public ReceiveTextLinktem linkItem;
    /**
     * A value of 0 means the color has not been resolved yet; it is shared by every instance.
     */
    public static int brandColor;
    // Matches ${key} placeholders whose key is looked up in the link meta map
    public static Pattern linkPattern = Pattern.compile("\\$\\{([^}]*)\\}");

    /**
     * One resolved placeholder: action, text and type are copied from its meta entry, preContent
     * is the template text since the previous resolved match, and endContent runs from this match
     * to the end of the template.
     */
    public class LinkMatchItem extends ReceiveTextLinktem.TextLink {
        public String preContent;
        public String endContent;
    }


    public ReceiverTextLinkHolder(View itemView, Context context, List<ChatMessage> models, BaseActivity2 activity) {
        super(itemView, context, models, activity);
        // Only the first holder created reads the color; later ones reuse the static value.
        if (brandColor == 0) {
            brandColor = itemView.getContext().getResources().getColor(R.color.ykn_brand_info);
        }
        super.bindViews(itemView);
        if (itemView != null) {
            timeLineView = (TextView) itemView.findViewById(R.id.chat_time_line);
            avatarView = (YKCircleImageView) itemView.findViewById(R.id.chat_receive_portrait);
            recallTextView = (TextView) itemView.findViewById(R.id.chat_content);
            messageView = (TextView) itemView.findViewById(R.id.message_chat_warn_info);
            avatarView.setOnClickListener(this);
        }
    }

    @Override
    public void bindMessage(ChatMessage item, int position) {
        super.bindMessage(item, position);
        if (item == null) {
            return;
        }
        if (!(item instanceof ReceiveTextLinktem)) {
            return;
        }
        linkItem = (ReceiveTextLinktem) item;
        if (linkItem.getContent() == null) {
            return;
        }

        // The raw JSON is parsed again on every bind, replacing any earlier linkContent.
        linkItem.linkContent = JSON.parseObject(linkItem.getContent(), ReceiveTextLinktem.ReceiveTextLinkContent.class);
        if (TextUtils.isEmpty(item.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        } else {
            avatarView.setImageUrl(item.getAvatarUrl());
        }

        if (item.hasWarnInfo()) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(item.warnInfo);
        } else {
            this.messageView.setVisibility(View.GONE);
        }
        List<LinkMatchItem> linkList = new ArrayList<>();
        if (linkItem.linkContent != null && !TextUtils.isEmpty(linkItem.linkContent.content)) {
            ReceiveTextLinktem.ReceiveTextLinkContent content = linkItem.linkContent;
            String textContent = content.content;
            Map<String, ReceiveTextLinktem.TextLink> meta = content.meta;
            Matcher m = linkPattern.matcher(textContent);
            int contentEndIndex = textContent.length();
            // lastMatchEnd marks where the next preContent starts, so consecutive links split the
            // text between them without overlap.
            int lastMatchEnd = 0;
            while (m.find()) {
                LinkMatchItem linkItem = new LinkMatchItem();
                MatchResult result = m.toMatchResult();
                // A key with no meta entry is skipped without moving lastMatchEnd, so its raw
                // ${...} text ends up inside the next link's preContent.
                ReceiveTextLinktem.TextLink tx = meta.get(m.group(1));
                if (tx == null) {
                    continue;
                }

                linkItem.action = tx.action;
                linkItem.text = tx.text;
                linkItem.type = tx.type;
                int matchStart = result.start();
                int matchEnd = result.end();
                // For the template "Go ${a} now ${b}!" with both keys in meta, the first item gets
                // preContent "Go " and endContent " now ${b}!", and the second gets " now " and
                // "!".
                String preContent = textContent.substring(lastMatchEnd, matchStart);
                String endContent = textContent.substring(matchEnd, contentEndIndex);
                linkItem.preContent = preContent;
                linkItem.endContent = endContent;
                linkList.add(linkItem);
                lastMatchEnd = matchEnd;
            }
        }
        if (linkList.size() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int total = linkList.size();
            for (int i = 0; i < total; i++) {
                LinkMatchItem linkItem = linkList.get(i);
                if (linkItem == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(linkItem.preContent)) {
                    builder.append(linkItem.preContent);
                    int end = linkItem.preContent.length();

                }
                // Both spans cover the whole link text, from 0 to its length.
                int end = linkItem.text.length();
                SpannableString component = new SpannableString(linkItem.text);
                component.setSpan(new LinkClickSpan(new LinkClickListener(this, linkItem)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                component.setSpan(new ForegroundColorSpan(brandColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(component);
                // Only the last link's endContent is appended, because each earlier endContent
                // repeats the text that the following preContent and links already add; the
                // example above renders "Go " + a + " now " + b + "!".
                if (total - 1 == i) {
                    if (!TextUtils.isEmpty(linkItem.endContent)) {
                        builder.append(linkItem.endContent);
                    }
                }
            }
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            recallTextView.setMovementMethod(LinkMovementMethod.getInstance());
            recallTextView.setText(builder);
            //消除点击控件时的高亮
            recallTextView.setHighlightColor(Color.TRANSPARENT);
        } else {
            // With no resolved link, the unparsed content string is shown as it is.
            recallTextView.setText(linkItem.getContent());
        }
        // These tracking parameters are bound with "default_exposure_only", and the scm value
        // comes from buildScm.
        Map arg1 = MiscUtils.buildParamMap("arg1", "word", "spm","a2h04.17659276.card.word");
        arg1.put("scm", buildScm());
        ChatSessionHelper.attachSessionInfo(arg1, this.item);
        YKTrackerManager.Holder.instance.bindTrackerVisitProperties(recallTextView, "", arg1, "default_exposure_only");

    }

    /**
     * A clickable span that forwards every click to the wrapped listener; because it also
     * implements View.OnClickListener, it can be used directly as one.
     */
    public class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
        public final View.OnClickListener listener;

        public LinkClickSpan(View.OnClickListener linkClickListener) {
            this.listener = linkClickListener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn in the paint's link color and without the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * The identifier is the source id AiProxyHolder finds for the item, or else userId and content
     * joined by ". ". MiscUtils.buildScmValue combines it with the fixed "20140670.api." prefix.
     */
    public final String buildScm() {
        String requestId = AiProxyHolder.getSourceId(item);
        return MiscUtils.buildScmValue("20140670.api.",
            requestId == null ? item.userId + ". " + item.content : requestId);
    }

    /**
     * Reports a click with event id 2101 on page "page_ucmessagedialogue", using the same spm,
     * arg1 and scm as the exposure tracking. The track info holds the buddy's name only when item,
     * buddy and name are all non-null; otherwise it is "{}".
     */
    public static void trackWordClick(ReceiverTextLinkHolder holder) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (holder.item != null && holder.item.buddy != null) {
                if (holder.item.buddy.getName() != null) {
                    jsonObject.put("name", holder.item.buddy.getName());
                }
            }
        } catch (JSONException e) {
            // A JSONException from put is only printed, and the event is still reported.
            e.printStackTrace();
        }
        String spm = "a2h04.17659276.card.word";
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.withSpm(spm)
            .withScm(holder.buildScm())
            .withArg1("word")
            .withTrackInfo(jsonObject.toString());
        StatsReporter.trackEvent(param.getPageName(), 2101, param.getArg1(), param);
    }
}
