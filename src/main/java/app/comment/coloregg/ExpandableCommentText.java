/*
 * Renders a comment's text into a TextView, with collapsing behind an expand view. bind stores the
 * item and egg list; when the ContentBean has no formatText yet it builds the full spanned text,
 * shows it, and after layout checks whether the text exceeds maxLines, building a shorter
 * ellipsized version if so. Both versions are cached on the ContentBean, so later binds only
 * choose one by hasShowAll. buildContent assembles the reply prefix, tag icons, a clickable
 * play-point label and the body, where the first matching egg keyword wins over the highlight
 * word. Tapping the expand view sets hasShowAll and rebinds.
 */
package app.comment.coloregg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.anim.AnimationHelper;
import app.comment.highlight.HighlightWord;
import app.common.helpers.MiscUtils;
import app.emoji.bag.EmojiBagManager;
import app.core.resource.util.FontUtils;
import app.format.PlanetUtils;
import app.planet.span.IconSpan;
import com.youku.uikit.utils.ActionListener;
import app.login.comment.stats.tracker.ReportTracker;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.planet.postcard.vo.CommentColorEggBean;
import com.youku.planet.postcard.vo.ContentBean;
import com.youku.planet.postcard.vo.TagPO;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$Presenter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableCommentText implements View.OnClickListener {
    /**
     * Collapsed line limit, and also the threshold checked after layout to decide whether to offer
     * expansion.
     */
    public int maxLines;
    /**
     * Extra characters trimmed beyond the hidden count when building the collapsed text, leaving
     * room for the ellipsis.
     */
    public int ellipsisPadding;
    public TextView contentView;
    public TextView expandView;
    public CommentItemValue item;
    public ViewGroup container;
    /**
     * Receives highlight-word click events from HighlightClickSpan.
     */
    public ActionListener actionDispatcher;

    /**
     * Egg keywords matched in the body; replaced on every bind, and onClick rebinds with null,
     * which only matters if the content is rebuilt later.
     */
    public List<CommentColorEggBean> colorEggBeans;
    /**
     * Used only by the play-point span for click reporting; the second constructor leaves it null,
     * which skips that report.
     */
    public BaseContract$Presenter presenter;

    /**
     * Looks up tv_content and tv_expand inside view, so both ids must exist there.
     */
    public ExpandableCommentText(View view, int maxLines, int padding, BaseContract$Presenter presenter) {
        this.contentView = (TextView) view.findViewById(R.id.tv_content);
        this.expandView = (TextView) view.findViewById(R.id.tv_expand);
        this.maxLines = maxLines;
        this.ellipsisPadding = padding;
        this.contentView.setMaxLines(maxLines);
        this.expandView.setOnClickListener(this);
        // LinkMovementMethod lets ClickableSpans in the text receive taps.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        this.presenter = presenter;
    }

    public ExpandableCommentText(TextView contentView,
                                 TextView expand, int maxLines, int padding) {
        this.contentView = contentView;
        this.expandView = expand;
        this.maxLines = maxLines;
        this.ellipsisPadding = padding;
        this.contentView.setMaxLines(maxLines);
        this.expandView.setOnClickListener(this);

        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 构建评论内容：回复前缀、标签图标、播放时间点、正文（彩蛋或高亮词）。
     * length 大于 0 时按该长度截断正文。
     */
    public final CharSequence buildContent(int length) {
        if (item == null || item.content == null)
            return "";

        // Negative lengths become 0, which disables truncation below; bind passes -1 to get the
        // full text.
        if (length < 0) {
            length = 0;
        }
        final ContentBean contentBean = item.content;
        // For OP plugin items the highlight word is cleared on the ContentBean itself, so it stays
        // off for every later build of that content.
        if (item.isOPPlugin) {
            contentBean.highLightKeyWord = null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: for a three-character nickname the text becomes 回复, the name and ：, and the
        // color span covers indices 2 to 5, the name alone.
        if (item.isReply && item.replyedUser != null) {
            int replyColor = ThemeManager.getInstance().getColor("ykn_tertiaryInfo");
            String name = item.replyedUser.nickName;
            builder.append("回复").append(name);
            int end = builder.length();
            builder.append("：");
            builder.setSpan(new ForegroundColorSpan(replyColor), 2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!item.isReply && item.isFunny()) {
            appendTagIcon(builder, new TagPO(199990));
        }


        // 注入标签图标
        if (!item.isReply && CollectionUtils.isNotEmpty(contentBean.tagItems)) {
            // 排序
            Collections.sort(contentBean.tagItems);
            // tagItems is sorted in place, so the bean's list order changes for every later
            // reader; TagPO must be Comparable, and tags with icon resource 0 add nothing.
            for (TagPO po : contentBean.tagItems) {
                if (!po.shouldShownContent()) continue;
                appendTagIcon(builder, po);
            }
        }

        if (item.playShare != null) {
            // 显示播放时间点标签
            int color = CollectionUtils.getColor(R.color.ykn_brand_info);
            // Android P and later take the typeface family name from FontUtils; older versions use
            // the Akrobat.ttf family name.
            boolean isAfter28 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
            int start = builder.length();
            builder.append(CollectionUtils.getString(R.string.yk_comment_icon_play));
            int playStart = builder.length();
            builder.append(item.playShare.getPlayPoint()).append(" ");
            int end = builder.length();
            if (isAfter28) {
                builder.setSpan(new TypefaceSpan(FontUtils.getTypefaceName()), playStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new TypefaceSpan("Akrobat.ttf"), playStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The 18dp size covers the play icon and the time, while the typeface covers only the
            // time and its trailing space.
            builder.setSpan(new AbsoluteSizeSpan(18, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    // The item is read at tap time, so the span reports whatever item this object
                    // holds at that moment.
                    if (item.playShare == null) {
                        return;
                    }
                    HashMap<String, String> apk = MiscUtils.newTrackParams(2, "fromPage", "danmushare");
                    apk.put("danmu_id", String.valueOf(item.playShare.getDanmuId()));
                    apk.put("danmuuid", item.playShare.danmuUid);
                    if (presenter != null) {
                        ReportTracker.reportClick(presenter.getFragment(), "newcommentcard",
                                "danmu_time", item, presenter.getComponent().getIndex(), apk);
                    }
                    DebugModule.reportActionClick(view.getContext(), item.playShare.getAction(), null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 高亮词额外占用两个字符（空格和图标）
        if (contentBean.highLightKeyWord != null)
            length -= 2;

        CharSequence text = contentBean.text;
        if (!TextUtils.isEmpty(text)) {
            // 1. trim
            String rawText = text.toString().trim();

            // 2. check and do truncate
            int actualLength = rawText.length();
            // The body's budget is length minus everything already in builder. Example: length 50
            // with a 10-character prefix leaves 40, so a 60-character body is cut to 40 before
            // ellipsizing, while a 40-character body is kept whole.
            boolean needTruncate = length > 0 && actualLength > (length - builder.length());
            if (needTruncate) {
                String truncateText = rawText.substring(0, Math.max(0, length - builder.length()));
                int lastLeftSquare = truncateText.lastIndexOf('[');
                int lastRightSquare = truncateText.lastIndexOf(']');
                // If the cut leaves an unclosed [, everything from it onward is dropped. Example:
                // a cut text hi[sm becomes hi, while hi[a]b stays as it is.
                String ellipsize = lastLeftSquare > lastRightSquare ? truncateText.substring(0, lastLeftSquare) : truncateText;
                rawText = MiscUtils.ellipsize(ellipsize, "...");
            }

            SpannableString result = new SpannableString(rawText);

            // 3. fill-in color egg
            // 如果一条评论有彩蛋,有热词,应该做彩蛋优先
            List<CommentColorEggBean> eggs = colorEggBeans;
            boolean better = false;
            // Only the first bean whose keyword finds a match is applied, and only at its first
            // match; keywords are compiled as regular expressions, so special characters act as
            // regex syntax.
            if (!TextUtils.isEmpty(result) && !CollectionUtils.isEmpty(eggs)) {
                for (CommentColorEggBean bean : eggs) {
                    String match = bean.keyword;
                    if (!TextUtils.isEmpty(match)) {
                        Pattern pattern = Pattern.compile(match);
                        Matcher matcher = pattern.matcher(result);
                        final boolean contains = matcher.find();
                        if (contains) {
                            int start = matcher.start();
                            int end = matcher.end();
                            result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            result.setSpan(new ColorEggClickSpan(this, bean), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // This fires on every build, including the later ellipsized rebuild,
                            // so a listener may see the same bean more than once.
                            if (actionListener != null) {
                                actionListener.onKeywordMatched(bean);
                            }
                            better = true;
                            break;
                        }
                    }
                }
            }


            // The highlight word applies only when no egg matched, and its result replaces the
            // body only when the word was found.
            if (!better && contentBean.highLightKeyWord != null) {
                SpannableString highLightString = buildHeightLight(contentBean, result.toString());
                if (highLightString != null) {
                    result = highLightString;
                }
            }
            CharSequence emoji = PlanetUtils.highlightSpans(result, item);
            builder.append(emoji);
        }

        return builder;
    }

    /**
     * Inserts one space before the first occurrence of the word and two after it, or returns null
     * when the word is absent. Example: body ab hi cd with word hi (start 3, length 2) becomes ab,
     * two spaces, hi, three spaces, cd; the click span covers indices 3 to 6, the leading space
     * and the word, and the icon span covers index 6.
     */
    private SpannableString buildHeightLight(ContentBean contentBean, String rawText) {
        SpannableString highLightString = null;
        HighlightWord highlightWord = contentBean.highLightKeyWord;
        if (!TextUtils.isEmpty(rawText) && highlightWord != null) {
            int starIndex = rawText.indexOf(highlightWord.word);
            if (starIndex > -1) {
                String newStr = rawText.substring(0, starIndex) + " " + rawText.substring(starIndex, highlightWord.word.length() + starIndex) + "  " + rawText.substring(highlightWord.word.length() + starIndex);

                highLightString = new SpannableString(newStr);
                highLightString.setSpan(new HighlightClickSpan(this, highlightWord), starIndex, highlightWord.word.length() + starIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //两个字符，最后一个为icon
                highLightString.setSpan(new TagIconSpan(contentView.getContext(), R.drawable.icon_comment_highlight_word), highlightWord.word.length() + starIndex + 1, highlightWord.word.length() + starIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highLightString;
    }

    /**
     * Appends the tag's span text and a space, with the icon span over the text only, so the
     * trailing space stays plain.
     */
    public final void appendTagIcon(SpannableStringBuilder builder, TagPO item) {
        if (item.getTagIconRes() == 0) {
            return;
        }
        String textSpan = item.getTagSpan();
        int drawableRes = item.getTagIconRes();
        int index = builder.length();
        builder.append(textSpan).append(" ");
        builder.setSpan(new IconSpan(CollectionUtils.getApplication(), drawableRes), index, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Draws its drawable with its top at the line's ascent instead of ImageSpan's own alignment,
     * and caches the drawable through a weak reference, fetching it again with getDrawable
     * whenever the reference has been cleared.
     */
    public static class TagIconSpan extends ImageSpan {


        public WeakReference<Drawable> wr;

        public TagIconSpan(Context context, int imageRes) {
            super(context, imageRes);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable d = null;
            if (wr != null) {
                d = wr.get();
            }
            if (d == null) {
                d = getDrawable();
                wr = new WeakReference<>(d);
            }
            canvas.save();
            // Example: baseline y of 100 with an ascent of -30 puts the drawable's top at 70.
            int transY = y + paint.getFontMetricsInt().ascent;

            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * value and the egg list are stored even when there is no content, so a later onClick sees
     * this item.
     */
    public void bind(CommentItemValue value, List<CommentColorEggBean> colorEggBeans) {
        item = value;
        this.colorEggBeans = colorEggBeans;
        if (item == null || item.content == null)
            return;

        ContentBean contentBean = item.content;
        contentView.setMaxLines(maxLines);
        // 尚未生成格式化文本时先构建全文
        if (contentBean.formatText == null) {
            // -1 becomes 0 inside buildContent, so the full text is built without truncation.
            contentBean.formatText = buildContent(-1);
            EmojiBagManager.getInstance().setEmojiText(contentView, contentBean.formatText);
            // 布局完成后再检查是否需要折叠
            expandView.setVisibility(View.GONE);
            // Posted so the check runs after the TextView has been laid out and line counts are
            // known.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    // The task is dropped if this object was rebound to another item or content
                    // meanwhile, or the view has no layout or zero width yet; no ellipsized text
                    // is built then and the expand view stays hidden.
                    boolean isActivited = item == value && value.content == contentBean && contentView != null && contentView.getLayout() != null && expandView != null && contentView.getMeasuredWidth() != 0;
                    if (!isActivited) return;
                    Layout layout = contentView.getLayout();
                    int lines = layout.getLineCount();
                    // Exactly maxLines lines still goes to the else branch, which decides by the
                    // ellipsis count.
                    if (lines < maxLines) {
                        expandView.setVisibility(View.GONE);
                        CollectionUtils.updateVisibility(!TextUtils.isEmpty(contentView.getText()), contentView);
                    } else {
                        // 检查是否存在省略符号
                        int ellipsisCount = layout.getEllipsisCount(Math.min(Math.max(0, maxLines - 1), lines - 1));
                        // 没有省略符但行数超过上限时，按最后可见行的结束位置计算被截掉的字符数
                        if (ellipsisCount == 0 && lines > maxLines) {
                            // Example: a 300-character formatText whose last visible line ends at
                            // 240 gives 60 hidden characters.
                            int lineEnd = contentView.getLayout().getLineEnd(maxLines - 1);
                            ellipsisCount = contentBean.formatText.length() - lineEnd;
                        }

                        if (ellipsisCount > 0) {
                            // 额外预留 ellipsisPadding 个字符
                            int suffixCount = ellipsisCount + ellipsisPadding;
                            contentBean.ellipsisText = buildContent(contentBean.formatText.length() - suffixCount);
                            EmojiBagManager.getInstance().setEmojiText(contentView, contentBean.ellipsisText);
                            CollectionUtils.updateVisibility(!TextUtils.isEmpty(contentView.getText()), contentView);
                            expandView.setVisibility(View.VISIBLE);
                        } else {
                            expandView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            return;
        }

        // A null ellipsisText means measurement found nothing to collapse or never completed, so
        // the full text is shown, capped like expanded text.
        if (contentBean.hasShowAll || contentBean.ellipsisText == null) {
            contentView.setMaxLines(100); // 最多显示100行
            expandView.setVisibility(View.GONE);
            EmojiBagManager.getInstance().setEmojiText(contentView, contentBean.formatText);
            CollectionUtils.updateVisibility(!TextUtils.isEmpty(contentView.getText()), contentView);

        } else {
            expandView.setVisibility(View.VISIBLE);
            EmojiBagManager.getInstance().setEmojiText(contentView, contentBean.ellipsisText);
            CollectionUtils.updateVisibility(!TextUtils.isEmpty(contentView.getText()), contentView);
        }
    }

    @Override
    public void onClick(View view) {
        // Matches by id or by reference, so the expand view from either constructor is recognised.
        if (view.getId() == R.id.tv_expand || view == expandView) {
            if (item == null || item.content == null)
                return;
            item.content.hasShowAll = true;
            // Rebinding with a cached formatText takes the show-all branch; the egg list is
            // cleared, but the cached spans still hold their own egg beans.
            bind(item, null);
            if (expandClickListener != null)
                expandClickListener.expandClick(view);
        }
    }


    public ExpandClickListener expandClickListener;

    /**
     * Notified of keyword matches and egg taps by this class and ColorEggClickSpan; animation
     * events reach it through WeakColorEggListener.
     */
    public ColorEggActionListener actionListener;

    public interface ColorEggActionListener {
        void onEggTap(CommentColorEggBean bean);
        void onEggClick(CommentColorEggBean bean);
        void onEggRelease(CommentColorEggBean bean);
        void onEggPreview(CommentColorEggBean bean);
        void onKeywordMatched(CommentColorEggBean bean);
    }

    /**
     * Forwards animation callbacks to the action listener together with the bean, holding both
     * weakly; if the listener has been collected the event is dropped, and a collected bean is
     * passed on as null.
     */
    public static class WeakColorEggListener implements AnimationHelper.AnimationClickListener {
        public WeakReference<CommentColorEggBean> beanRef;
        public WeakReference<ColorEggActionListener> listenerRef;
        public WeakColorEggListener(CommentColorEggBean bean, ColorEggActionListener listener) {
            beanRef = new WeakReference<CommentColorEggBean>(bean);
            listenerRef = new WeakReference<ColorEggActionListener>(listener);
        }


        @Override
        public void onRelease(View view) {
            if(listenerRef.get() != null) {
                listenerRef.get().onEggRelease(beanRef.get());
            }
        }

        @Override
        public void onPreview(View view) {
            if(listenerRef.get() != null) {
                listenerRef.get().onEggPreview(beanRef.get());
            }
        }

        @Override
        public void onClick(View view) {
            if(listenerRef.get() != null) {
                listenerRef.get().onEggClick(beanRef.get());
            }
        }
    }

    /**
     * Notified after a tap on the expand view has switched the text to its full version.
     */
    public interface ExpandClickListener {
        void expandClick(View view);
    }
}
