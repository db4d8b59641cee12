/*
 * Static helpers for rendering and building chat messages. bindText sends bodies containing an
 * http or https URL to setLinkText, which adds emoji, coloured clickable URL spans and a
 * LinkTouchListener. Other bodies get emoji-parsed text and rounded bubble corners. Image messages
 * are recognised by template id, parsed into MsgBodyImage, sized by resizeImageView, and built
 * into send requests. The remaining helpers convert dp, parse bodies, draw gradient text and open
 * the image preview through Nav.
 */
package chat.message.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.model.ExtBody;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.MsgBodyText;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

import app.core.emoji.parser.EmojiParser;
import app.seltenex.util.SelteNexUtils;
import chat.message.size.ImageSize;
import app.core.room.ui.stats.StatsReporter;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import e.h.h.d_2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MessageTextUtils {

    /** Makes a message's action button look and act clickable. */
    public static void applyButtonStyle(android.widget.TextView button) {
        // A null button is ignored; only the enabled state and alpha are reset, not the text
        // colour set by the action click listeners.
        if (button != null) {
            button.setEnabled(true);
            button.setAlpha(1f);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 138 dp at density 2.75 is 379.5, plus 0.5 gives 380.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Fits an image into the message bubble and applies the result to the image view and its
     * parent when they are non-null. The input size is compared directly with dp-converted pixel
     * limits. Portrait is capped at 184 dp high, landscape at 184 dp wide and square at 138 dp per
     * side. The other side scales by the same ratio but is raised to 69 dp when thinner, as long
     * as the capped side exceeds 69 dp.
     */
    public static ImageSize resizeImageView(Context context, TUrlImageView imageView, ViewGroup parent,
                                            int imgWidth, int imgHeight) {
        // 无效尺寸处理
        if (imgWidth == 0 || imgHeight == 0) {
            // Zero in either dimension returns 0x0, which isValidSize rejects, and leaves both
            // views' layout params untouched.
            return new ImageSize(0, 0);
        }

        int targetHeight;
        int targetWidth;

        int h138 = dpToPx(context, 138);
        int w184 = dpToPx(context, 184);
        if (imgHeight > imgWidth) {
            // 竖图：高度不超过 184dp，宽度按比例缩放且不小于 138dp 的一半
            targetHeight = imgHeight < w184 ? imgHeight : w184;
            float tH = h138 * 0.5f;
            // At density 2, a 300x1000 image caps its height at 368 and scales the width to
            // 300*368/1000 = 110. That is below 138, so the width becomes 138, giving 138x368.
            targetWidth = imgWidth * targetHeight / imgHeight;

            if (targetHeight > tH && (int) tH > targetWidth) {
                targetWidth = (int) tH;
            }
        } else {
            if (imgHeight < imgWidth) {
                // 横图：宽度不超过 184dp，高度按比例缩放且不小于 138dp 的一半
                targetWidth = imgWidth > w184 ? w184 : imgWidth;
                float tH = h138 * 0.5f;
                // At density 2, a 1000x200 image caps its width at 368 and scales the height to
                // 200*368/1000 = 73. That is raised to 138, giving 368x138.
                int scaledHeight = imgHeight * targetWidth / imgWidth;
                if (targetWidth > tH && (int) tH > scaledHeight) {
                    targetHeight = (int) tH;
                } else {
                    targetHeight = scaledHeight;
                }
            } else {
                // A square takes the smaller of its side and 138 dp, so 500x500 at density 2
                // becomes 276x276.
                targetHeight = targetWidth = imgWidth > h138 ? h138 : imgWidth;
            }
        }

        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
            imageView.setLayoutParams(layoutParams);
        }
        // The parent gets exactly the image view's size, so its box matches the image.
        if (parent != null) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
            parent.setLayoutParams(layoutParams);
        }
        return new ImageSize(targetWidth, targetHeight);
    }


    public static ExtBody parseExtBody(String jsonBody) {
        // Returns null for empty input or for JSON fastjson cannot parse; the exception is only
        // printed.
        if (TextUtils.isEmpty(jsonBody)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonBody, ExtBody.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isValidSize(ImageSize imageSize) {
        // A null size throws NullPointerException; a size is valid only when both sides are
        // non-zero.
        return !(imageSize.height == 0 || imageSize.width == 0);
    }


    /**
     * Builds link spans the same way as setLinkText but appends the result to the view's existing
     * text instead of replacing it.
     */
    public static void appendLinkedText(final TextView textView, final String text, final int linkColor,
                                        final Context context) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Emoji are replaced before URL matching, so match offsets refer to the parsed text that
        // carries the spans.
        final SpannableString builder = new SpannableString(EmojiParser.parse(textView.getContext(), text, 20, 20, 3));

        // Matches http or https and one or more dot-separated host labels of letters, digits or
        // '|'. An optional path can hold letters, digits and - + _ . / ? % =. A ':' or '&' ends
        // the match, so a port or a second query parameter is left out.
        Pattern p = Pattern.compile("http(s)?://([a-zA-Z|\\d]+\\.)+[a-zA-Z|\\d]+(/[a-zA-Z|\\d|\\-|\\+|_./?%=]*)?");
        Matcher matcher = p.matcher(builder);

        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();

            // With an inclusive end, text inserted right after a URL also takes the link colour
            // and click.
            builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Context textViewContext = textView.getContext();
                        // The URL is read back from the span range at click time; any exception
                        // from Nav is printed and swallowed.
                        String href = builder.subSequence(start, end).toString();
                        new Nav(textViewContext).k(href);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.append(builder);
        // Replaces any previous touch listener with a new LinkTouchListener, which also clears the
        // movement method on every touch.
        textView.setOnTouchListener(new LinkTouchListener());
        textView.setPadding(dpToPx(context, 12), dpToPx(context, 6),
                dpToPx(context, 12), dpToPx(context, 6));
    }

    /**
     * Replacement span that draws its text with a linear gradient from startColor to endColor.
     * getSize must run before the first draw, because draw sizes the gradient from the width
     * getSize records.
     */
    public static class GradientTextSpan extends ReplacementSpan {

        public int startColor;
        public int endColor;
        /**
         * Built once on the first draw and reused, so a later change in width or text size does
         * not resize it.
         */
        public LinearGradient gradient = null;
        public int textWidth;

        public GradientTextSpan(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // Copying the paint's font metrics keeps the line height the same as without the span.
            textWidth = (int) paint.measureText(text, start, end);
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            if (fm != null) {
                fm.top = fmPaint.top;
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
                fm.bottom = fmPaint.bottom;
            }
            return textWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                         int y, int bottom, Paint paint) {
            if (gradient == null) {
                // The gradient runs from the canvas origin to (width, text height) with clamped
                // edges; it is not shifted by x or top.
                gradient = new LinearGradient(0, 0, textWidth, paint.descent() - paint.ascent(),
                        startColor, endColor, Shader.TileMode.CLAMP);
            }
            paint.setShader(gradient);
            canvas.drawText(text, start, end, x, y, paint);
        }
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 是否是图片消息
     */
    public static boolean isImageTemplate(MessageEntity entity) {
        // Template ids 3 and 11 to 14 count as image messages; buildSendRequest uses 3.
        int templateId = entity.getMsgTemplateId();
        return templateId == 3 || templateId == 11 || templateId == 12 ||
                templateId == 13 || templateId == 14;
    }

    /**
     * 是否是模板 1 或图片消息
     */
    public static boolean isTextOrImageTemplate(MessageEntity entity) {
        if (entity.getMsgTemplateId() == 1) {
            return true;
        }
        if (isImageTemplate(entity)) {
            return true;
        }
        return false;
    }

    public static MsgBodyImage parseImageBody(MessageEntity entity) {
        MsgBodyImage imgBody = null;
        // Returns null for non-image templates; unlike parseExtBody, a parse error here is not
        // caught and reaches the caller.
        if (isImageTemplate(entity)) {
            imgBody = JSON.parseObject(entity.getMsgContent(), new TypeReference<MsgBodyImage>()
            {
            });
        }
        return imgBody;
    }

    public static String getMessageText(MessageEntity messageEntity) {
        //文本消息体
        if (messageEntity.getMsgContentType() == 1 || messageEntity.getMsgContentType() == 2 ||
                messageEntity.getMsgContentType() == 3) {
            String content = messageEntity.getMsgContent();
            MsgBodyText bodyText = null;
            if (!TextUtils.isEmpty(content)) {
                try {
                    bodyText = JSON.parseObject(content, new MsgBodyTextType());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (bodyText != null && bodyText.getText() != null) {
                return bodyText.getText();
            }
        }
        return messageEntity.getMsgContent();
    }

    public static void applyGradientText(TextView textView) {
        if (textView != null && !TextUtils.isEmpty(textView.getText())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
            // Wraps the whole current text in one GradientTextSpan with fixed colours; a null view
            // or empty text is left alone.
            spannableStringBuilder.setSpan(new GradientTextSpan(0xff8f80ff, 0xffc389ff), 0, spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        }
    }

    public static String getCurrentUserId() {
        // Prefers the Passport user's uid and falls back to the UserInfoProvider service when
        // Passport has no user info.
        if (Passport.getUserInfo() != null) {
            return Passport.getUserInfo().mUid;
        } else {
            return ServiceLocator.get(UserInfoProvider.class).getUserId();
        }
    }

    public static MsgBodyImage buildImageBody(String imageUrl, int imageWidth, int imageHeight,
                                              String localImageUrl) {
        // Returns null only when both URLs are empty; either one alone is enough, and width and
        // height are stored as given.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(localImageUrl)) {
            return null;
        }
        MsgBodyImage body = new MsgBodyImage();
        body.setImgUrl(imageUrl);
        body.setWidth(imageWidth);
        body.setHeight(imageHeight);
        body.setLocalUrl(localImageUrl);
        return body;
    }

    public static MessageSendRequest buildSendRequest(String chatId, String messageId, MsgBodyImage imgBody) {
        MessageSendRequest request = new MessageSendRequest();
        request.setChatId(chatId);
        // Every request built here is content type 1, template 3 and status 1; a null image body
        // leaves the content unset.
        request.setMsgContentType(1);
        request.setMsgTemplateId(3); //3表示图片
        if (imgBody != null) {
            request.setMsgContent(JSON.toJSONString(imgBody));
        }
        request.setStatus(1);
        request.setMessageId(messageId);
        return request;
    }

    /**
     * 打开图片预览页
     */
    public static void openImagePreview(Context context, lib.core.util.ClickEntry<Integer,
            List<String>> clickEntry) {
        // Does nothing for a null entry, an empty list or an index outside it. first is the position
        // and second the image list.
        if (clickEntry == null) {
            return;
        }
        int index = clickEntry.first;
        List<String> imgWrappers = clickEntry.second;
        if (imgWrappers == null || imgWrappers.isEmpty() || index < 0 || index >= imgWrappers.size()) {
            return;
        }
        // The URL list becomes a JSON array string, percent-encoded so it travels as one query
        // value.
        JSONArray detailList = new JSONArray(imgWrappers);

        // mode is fixed at 5 and position is the clicked index, so index 2 of three images opens
        // at the third.
        StringBuffer sb = new StringBuffer()
                .append("youku://planet/image_preview?")
                .append("&mode=").append(5)
                .append("&position=").append(index)
                .append("&img_list=").append(Uri.encode(detailList.toString()));
        new Nav(context).k(sb.toString());
    }


    public static void bindText(TextView holderTextView, String body,
                                int linkColor, boolean needLess) {
        TextView textView = holderTextView;
        Context context = textView.getContext();
        if (body == null) {
            return;
        }

        if (body.contains("http://") || body.contains("https://")) {
            setLinkText(textView, body, linkColor, context);
        } else {
            textView.setText(EmojiParser.parse(textView.getContext(), body, 20, 20, 3));
            // The background must be a GradientDrawable or null; any other drawable throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) textView.getBackground();
            if (drawable != null) {
                Paint paint = new Paint();
                paint.setTextSize(textView.getTextSize());
                float roundW = SelteNexUtils.dpToPx(textView.getContext(), 16);
                // Radii go top-left, top-right, bottom-right, bottom-left. needLess true squares
                // the top-right corner, false squares the top-left, and the rest get 16 dp.
                if (needLess) {
                    drawable.setCornerRadii(new float[]{roundW, roundW, 0, 0, roundW, roundW, roundW, roundW});
                } else {
                    drawable.setCornerRadii(new float[]{0, 0, roundW, roundW, roundW, roundW, roundW, roundW});
                }
                textView.setBackground(drawable);
            }
            // In chat-house mode the view keeps its existing padding, whereas the link path always
            // sets 12 dp by 6 dp.
            if (!StatsReporter.isChatHouseMode()) {
                textView.setPadding(dpToPx(context, 12), dpToPx(context, 6),
                        dpToPx(context, 12), dpToPx(context, 6));
            }
        }
    }

    public static void setLinkText(final TextView textView, final String text, final int linkColor,
                                   final Context context) {
        // Same span building as appendLinkedText, but replaces the view's text instead of
        // appending to it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final SpannableString builder = new SpannableString(EmojiParser.parse(textView.getContext(), text, 20, 20, 3));
        Pattern p = Pattern.compile("http(s)?://([a-zA-Z|\\d]+\\.)+[a-zA-Z|\\d]+(/[a-zA-Z|\\d|\\-|\\+|_./?%=]*)?");
        Matcher matcher = p.matcher(builder);

        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();

            builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Context textViewContext = textView.getContext();
                        String href = builder.subSequence(start, end).toString();
                        new Nav(textViewContext).k(href);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(builder);
        textView.setOnTouchListener(new LinkTouchListener());
        textView.setPadding(dpToPx(context, 12), dpToPx(context, 6),
                dpToPx(context, 12), dpToPx(context, 6));
    }


}
