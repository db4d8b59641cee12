/*
 * Inflates the hot comment row and holds references to its views, plus the liked flag and target
 * id of the bound comment. The binder fills the views from a CommentModel and calls
 * updateLikeState, which swaps the like glyph and recolors the like button and count. The animator
 * listener toggles likeButton visibility around the like animation.
 */
package app.hotcomment.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

import kotlin.jvm.internal.Intrinsics;

public final class HotCommentViewHolder {
    public TUrlImageView vipMark;
    public YKImageView avatar;
    public TextView content;
    public TextView likeCount;
    public TextView nickName;
    public LottieAnimationView likeAnimation;
    public Long targetId;
    public boolean liked;
    public YKIconFontTextView likeButton;
    public View rootView;

    public HotCommentViewHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated without a parent, so the caller must add rootView to a container; each lookup
        // below yields null if the layout lacks that id, which is why every use of these fields is
        // null-checked.
        rootView = View.inflate(context, R.layout.vase_feed_hot_comment_info_layout, null);
        View view = rootView;
        avatar = view == null ? null : (YKImageView) view.findViewById(R.id.hot_comment_avatar);
        View view2 = rootView;
        nickName = view2 == null ? null : (TextView) view2.findViewById(R.id.hot_comment_nick_name);
        View view3 = rootView;
        vipMark = view3 == null ? null : (TUrlImageView) view3.findViewById(R.id.hot_comment_vip_mark);
        View view4 = rootView;
        likeButton = view4 == null ? null : (YKIconFontTextView) view4.findViewById(R.id.hot_comment_like_button);
        View view5 = rootView;
        likeCount = view5 == null ? null : (TextView) view5.findViewById(R.id.hot_comment_like_count);
        View view6 = rootView;
        content = view6 == null ? null : (TextView) view6.findViewById(R.id.hot_comment_content);
        View view7 = rootView;
        likeAnimation = view7 == null ? null : (LottieAnimationView) view7.findViewById(R.id.hot_comment_like_lottieView);
    }

    public final void updateLikeState(boolean isLiked) {
        // Stored before any view change, so the flag is kept even when the views are missing.
        liked = isLiked;
        if (isLiked) {
            Resources resources;
            TextView textView = likeButton;
            // The brand color is read from the like button's resources, so it is null only when
            // likeButton is absent; the hard-coded color is the fallback for that case.
            Integer valueOf = (textView == null || (resources = textView.getResources()) == null) ? null : resources.getColor(R.color.ykn_brand_info);
            int color = valueOf == null ? Color.parseColor("#ff008c") : valueOf;
            TextView textView2 = likeButton;
            if (textView2 != null) {
                textView2.setText(Html.fromHtml("&#xe647"));
            }
            TextView textView3 = likeButton;
            if (textView3 != null) {
                textView3.setTextColor(color);
            }
            TextView textView4 = likeCount;
            if (textView4 != null) {
                textView4.setTextColor(color);
            }
            return;
        }
        // The unliked state uses a different icon-font glyph and resets both button and count to
        // white, undoing the liked branch.
        TextView textView5 = likeButton;
        if (textView5 != null) {
            textView5.setText(Html.fromHtml("&#xe6d7"));
        }
        TextView textView6 = likeButton;
        if (textView6 != null) {
            textView6.setTextColor(Color.WHITE);
        }
        TextView textView7 = likeCount;
        if (textView7 != null) {
            textView7.setTextColor(Color.WHITE);
        }
    }
}
