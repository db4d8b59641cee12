/*
 * Toast layout that puts an inflated message and like-count row over an SVGA animation view placed
 * near the like icon. The constructor inflates the content and sizes the animation view as a
 * square of the like-icon dimension. It then sets the view to a single loop with a
 * HighlightToastCallback and calls loadSvga when no drawable is held. loadSvga passes the URL to
 * the parser with a HighlightToastSvgaCallback that receives this toast, the URL and the loadLocal
 * flag. setMessage and setLikeCount only update the text views.
 */
package com.youku.danmakunew.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.danmaku.toast.HighlightToastCallback;
import app.danmaku.toast.HighlightToastSvgaCallback;
import app.danmaku.log.DanmakuLog;
import com.opensource.svgaplayer.SVGADrawable;

import com.hihonor.youku.video.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 高亮toast显示
 */
public class HighlightToast extends FrameLayout {

	/**
	 * Ready animation; when set, the constructor shows and starts it instead of loading one.
	 */
	public SVGADrawable drawable;

	public final Context context;
	public final int likeIconSize;
	public final int likeIconMarginLeft;
	public final SVGAImageView svgaView;
	public final TextView messageView;
	public final TUrlImageView likeIcon;
	public final TextView likeCountView;
	public final SVGAParser svgaParser;
	public final View likeLayout;

	public HighlightToast(Context context) {
		this(context, null);
	}

	public HighlightToast(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HighlightToast(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		likeIconSize = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_like_anim_size);
		likeIconMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.danmaku_interact_panel_like_anim_margin_left);
		
		// Inflated with no parent so it can be added after the animation view, which therefore
		// draws under the content.
		View contentView = LayoutInflater.from(context).inflate(R.layout.danmaku_highlight_toast, null);

		svgaView = new SVGAImageView(context);
		// Hidden until an animation is available.
		svgaView.setVisibility(GONE);

		LayoutParams lp2 = new LayoutParams(likeIconSize, likeIconSize);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		addView(svgaView, lp2);
		
		messageView = contentView.findViewById(R.id.toast_text);
		messageView.setEllipsize(TextUtils.TruncateAt.END);

		likeIcon = contentView.findViewById(R.id.id_like_icon);
		likeIcon.setImageUrl("https://img.example/danmaku/like_icon.png");

		likeCountView = contentView.findViewById(R.id.id_like_count);

		svgaParser = new SVGAParser(context);

		likeLayout = contentView.findViewById(R.id.id_like_layout);
		addView(contentView);

		// Before the first layout pass getLeft() returns 0, so at this point the margin equals
		// likeIconMarginLeft.
		int leftPadding = likeLayout.getLeft() + likeIconMarginLeft;
		LayoutParams lp = (LayoutParams) svgaView.getLayoutParams();
		lp.leftMargin = leftPadding;

		// One loop, so the animation plays once per toast.
		svgaView.setLoops(1);
		svgaView.setCallback(new HighlightToastCallback(this));
		if (drawable == null) {
			loadSvga("https://cdn.example/danmaku/high_like.svga", true);
		} else {
			svgaView.setVisibility(VISIBLE);
			svgaView.setImageDrawable(drawable);
			svgaView.startAnimation();
		}
	}

	public final void loadSvga(String url, boolean loadLocal) {
		// An empty or null URL is ignored, so no parse starts.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		boolean debugEnable = DanmakuLog.debugEnabled;

		HighlightToastSvgaCallback svgaCallback = new HighlightToastSvgaCallback(this, url, loadLocal);
		svgaParser.g(url, svgaCallback);
	}

	/**
	 * Null guard on the text view; the number formatting is done by MiscUtils.
	 */
	public void setLikeCount(int count) {
		if (likeCountView != null) {
			MiscUtils.setTextWithSuffix(count, "", likeCountView);
		}
	}

	public void setMessage(String word) {
		if (messageView != null) {
			messageView.setText(word);
		}
	}
}
