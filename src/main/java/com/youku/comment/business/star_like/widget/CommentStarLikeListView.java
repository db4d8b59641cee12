package com.youku.comment.business.star_like.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.StarVO;

import java.util.List;

/**
 * The "stars who liked this comment" row under a comment: up to two star avatars, the first star's
 * name and a description ("赞过", or "等N位明星赞过"). The card fills starList, the texts, and each
 * avatar slot through bindStar.
 */
public class CommentStarLikeListView extends LinearLayout {
    /** How many star avatars the row has. */
    public static final int MAX_STARS = 2;

    public List<StarVO> starList;
    public final TUrlImageView[] starViews = new TUrlImageView[MAX_STARS];
    public TextView nameView;
    public TextView descView;

    public CommentStarLikeListView(Context context) {
        this(context, null);
    }

    public CommentStarLikeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentStarLikeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = dp(18);
        for (int i = 0; i < MAX_STARS; i++) {
            TUrlImageView avatar = new TUrlImageView(context);
            LayoutParams params = new LayoutParams(avatarSize, avatarSize);
            // The second avatar overlaps the first a little.
            params.leftMargin = i == 0 ? 0 : -dp(4);
            avatar.setVisibility(GONE);
            addView(avatar, params);
            starViews[i] = avatar;
        }
        nameView = newText(context);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = dp(6);
        addView(nameView, nameParams);
        descView = newText(context);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the star's avatar in slot index when show is set and the star is there; otherwise the
     * slot is cleared and hidden. Slots outside the row are ignored.
     */
    public void bindStar(int index, StarVO star, boolean show) {
        if (index < 0 || index >= MAX_STARS) {
            return;
        }
        TUrlImageView avatar = starViews[index];
        if (show && star != null && !TextUtils.isEmpty(star.headPicUrl)) {
            avatar.setImageUrl(star.headPicUrl);
            avatar.setContentDescription(star.nickName);
            avatar.setVisibility(View.VISIBLE);
        } else {
            avatar.setImageUrl(null);
            avatar.setContentDescription(null);
            avatar.setVisibility(View.GONE);
        }
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
