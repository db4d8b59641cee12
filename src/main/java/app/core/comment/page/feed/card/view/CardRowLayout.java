package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.comment.route.RouteHelper;
import app.core.display.util.CornerUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The row the cards of a topic page list are made of: an optional picture (imageSizeDp, 0: none)
 * beside a title and a second line. A tap opens the shown card's link, when it has one.
 */
public class CardRowLayout extends LinearLayout implements View.OnClickListener {
    public TUrlImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    /** The link the shown card opens. */
    public String jumpUrl;
    public int index;

    public CardRowLayout(Context context, AttributeSet attrs, int imageSizeDp) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CornerUtils.dp(12);
        setPadding(padding, CornerUtils.dp(8), padding, CornerUtils.dp(8));
        if (imageSizeDp > 0) {
            imageView = new TUrlImageView(context);
            LayoutParams imageParams = new LayoutParams(CornerUtils.dp(imageSizeDp), CornerUtils.dp(imageSizeDp));
            imageParams.rightMargin = CornerUtils.dp(8);
            addView(imageView, imageParams);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        texts.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        texts.addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(this);
    }

    /** Shows a card: picture (none without imageView), title, second line (hidden when empty). */
    public void show(String imageUrl, CharSequence title, CharSequence subtitle, String jumpUrl) {
        if (imageView != null) {
            imageView.setImageUrl(imageUrl);
        }
        titleView.setText(title == null ? "" : title);
        subtitleView.setText(subtitle == null ? "" : subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        this.jumpUrl = jumpUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            new RouteHelper.RouteBuilder().url(jumpUrl).build().open();
        }
    }
}
