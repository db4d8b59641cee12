/*
 * Builds the styled text for a comment card and posts it to the card view's uiHandler as a what-0
 * message whose obj is the text. Built text is kept on content.mTextCharSequence, so later runs
 * for the same data skip the work. The text is an optional master icon followed by one of two
 * forms. The first is the comment truncated to fit beside a reply badge bitmap, which is drawn
 * once per label and kept in BitmapCache. The second, used when there are no replies, is the plain
 * comment.
 */
package app.scroll.card;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.LinearLayout;

import app.comment.model.CommentTextData;
import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.image.cache.BitmapCache;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollCommentTextCardView;
import com.youku.planet.postcard.subview.comment.PlanetCommentsVO;
import com.youku.planet.postcard.subview.comment.SpanUtils;
import com.youku.planet.postcard.vo.BaseCardContentVO;

import java.util.Objects;

public class CommentTextLoader implements Runnable {
    public final CommentTextData textData;
    public final boolean showMasterIcon;
    public final ScrollCommentTextCardView view;

    public CommentTextLoader(ScrollCommentTextCardView cardView, CommentTextData textData, boolean withMasterIcon) {
        this.view = cardView;
        this.textData = textData;
        this.showMasterIcon = withMasterIcon;
    }

    @Override
    public void run() {
        LinearLayout cardView = this.view;
        CommentTextData textData = this.textData;
        boolean showMasterIcon = this.showMasterIcon;
        // Fails with NullPointerException before any work if the card view is null.
        Objects.requireNonNull(cardView);
        // Stays empty when textData or its content is null, and the message is still posted.
        CharSequence resultText = "";
        // The labelled block lets the cached path skip building and still reach the posting step.
        build: {
            SpanUtils spanBuilder = null;
            if (textData != null) {
                BaseCardContentVO content = textData.content;
                if (content != null) {
                    // Reuse the text built on an earlier run
                    if (!TextUtils.isEmpty(content.mTextCharSequence)) {
                        resultText = textData.content.mTextCharSequence;
                        break build;
                    }
                    spanBuilder = new SpanUtils(cardView.getContext());
                    // The master icon is placed after a space and followed by a gap of three
                    // spaces.
                    if (showMasterIcon) {
                        spanBuilder.a(" ");
                        Drawable masterIcon = cardView.getResources().getDrawable(R.drawable.planet_comment_scroll_master_cion);
                        if (spanBuilder.u == null) {
                            throw new IllegalArgumentException("you mast use new SpanUtils(Context) constructor or first use setContext(Content) method");
                        }
                        spanBuilder.b();
                        spanBuilder.t = 1;
                        spanBuilder.o = masterIcon;
                        spanBuilder.q = 2;
                        spanBuilder.a("   ");
                    }
                    PlanetCommentsVO comments = textData.comments;
                    // The reply badge is added only for a positive reply count.
                    if (comments != null && 0L < comments.mReplyCount) {
                        // decodeResource can return null, in which case the badge holds only the
                        // label and is drawn narrower.
                        Bitmap replyIcon = BitmapFactory.decodeResource(cardView.getResources(),
                                R.drawable.planet_comment_srcoll_reply_cion);
                        // The label is the formatted count plus a fixed suffix, and it doubles as
                        // the cache key.
                        String replyText = MiscUtils.concat(PlanetUtils.formatCount(textData.comments.mReplyCount), "\u6761\u56de\u590d");
                        Bitmap replyBitmap;
                        // Cards showing the same label share one cached bitmap instead of drawing
                        // a new one.
                        if (BitmapCache.cache.get(replyText) != null) {
                            replyBitmap = BitmapCache.cache.get(replyText);
                        } else {
                            // Draw the reply count text followed by the reply icon into one bitmap
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            Paint paint = new Paint(1);
                            paint.setTextSize((int) MiscUtils.applyDimension(1, 12.0F));
                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            float descent = fontMetrics.descent;
                            float ascent = fontMetrics.ascent;
                            // ascent is negative, so -ascent puts the text top at the bitmap top.
                            // With ascent -11.1 and descent 2.9, the baseline is 11 and the height
                            // 14.
                            int baseline = (int) -ascent;
                            paint.setColor(-1275068417);
                            Rect textBounds = new Rect();
                            paint.getTextBounds(replyText, 0, replyText.length(), textBounds);
                            // A 5 px gap follows the text; the icon is drawn at that x, and the
                            // width grows by 12 dp for it.
                            int textWidth = textBounds.width() + 5;
                            replyBitmap = Bitmap.createBitmap(replyIcon != null ? CornerUtils.dp2px(12) + textWidth : textWidth,
                                    (int) (descent - ascent), config);
                            Canvas canvas = new Canvas(replyBitmap);
                            canvas.drawText(replyText, 0.0F, baseline, paint);
                            if (replyIcon != null) {
                                // Example: 60 px of text bounds and 12 dp of 36 px give a 101 px
                                // bitmap, with the icon at x 65 and 1 dp from the top.
                                canvas.drawBitmap(replyIcon, textBounds.width() + 5, CornerUtils.dp2px(1), null);
                            }
                            BitmapCache.cache.put(replyText, replyBitmap);
                        }
                        CharSequence text = textData.content.mText;
                        // Room for the comment is 400 dp less the badge, so at 3 px per dp and a
                        // 101 px badge it is 1099 px.
                        int maxWidth = CornerUtils.dp2px(400) - replyBitmap.getWidth();
                        // Truncate the comment so it fits beside the reply badge
                        try {
                            // A null or empty comment becomes an empty string.
                            if (TextUtils.isEmpty(text)) {
                                text = "";
                            } else {
                                TextPaint textPaint = new TextPaint();
                                textPaint.setTextSize(CornerUtils.dp2px(14));
                                float measureText = textPaint.measureText(text, 0, text.length());
                                float maxAdvance = maxWidth;
                                // Cuts where the text and the ellipsis fit within maxAdvance, then
                                // appends an ellipsis.
                                if (measureText > maxAdvance) {
                                    // Example: with 1099 px of room and a 30 px ellipsis, the cut
                                    // falls at the first offset whose advance reaches 1069 px.
                                    text = text.subSequence(0,
                                            textPaint.getOffsetForAdvance(text, 0, text.length(), 0, text.length(), true,
                                            maxAdvance - textPaint.measureText("...")));
                                    text = text.toString() + "...";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The comment is followed by a three-space gap and then the badge bitmap.
                        spanBuilder.a(text);
                        spanBuilder.a("   ");
                        if (spanBuilder.u == null) {
                            throw new IllegalArgumentException("you mast use new SpanUtils(Context) constructor or first use setContext(Content) method");
                        }
                        spanBuilder.b();
                        spanBuilder.t = 1;
                        spanBuilder.n = replyBitmap;
                        spanBuilder.q = 2;
                    } else {
                        // Without replies, the comment goes in untruncated.
                        spanBuilder.a(textData.content.mText);
                    }
                }
            }
            // spanBuilder is null only when textData or content is null, or when the cached path
            // was taken.
            if (spanBuilder != null) {
                spanBuilder.b();
                resultText = spanBuilder.s;
                BaseCardContentVO content = textData.content;
                if (content != null) {
                    // Storing the result lets the next run return at the cached check.
                    content.mTextCharSequence = resultText;
                }
            }
        }
        // Posts a new what-0 message carrying the text to the card view's uiHandler.
        Message message = new Message();
        message.what = 0;
        message.obj = resultText;
        this.view.uiHandler.sendMessage(message);
    }
}
