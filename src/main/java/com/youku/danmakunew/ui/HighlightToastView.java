/*
 * Wraps a HighlightToast in a full-size, transparent PopupWindow. The layout is inflated into this
 * view and the toast is looked up from it; setText and setLikeCount forward to the toast. The
 * window is created here but not shown, so the caller must show and dismiss popupWindow.
 */
package com.youku.danmakunew.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hihonor.youku.video.R;

/**
 * 高亮弹幕提示toast
 */

public class HighlightToastView extends RelativeLayout {
	
	public Context context;
	public View contentView;
	public PopupWindow popupWindow;
	public HighlightToast toast;

	public HighlightToastView(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.danmaku_highlight_toast_view, this);
		toast = contentView.findViewById(R.id.custom_toast);
		
		// -1 is MATCH_PARENT for both width and height; false makes the popup non-focusable, so
		// key input stays with the window underneath.
		popupWindow = new PopupWindow(contentView, -1, -1, false);
		Drawable transparentDrawable = context.getResources().getDrawable(R.color.tranparent);
		popupWindow.setBackgroundDrawable(transparentDrawable);

		popupWindow.setOutsideTouchable(false);
	}

	/**
	 * Both setters skip the call when custom_toast was not found in the inflated layout.
	 */
	public void setLikeCount(int count){
		if(toast != null){
			toast.setLikeCount(count);
		}
	}

	public void setText(String message){
		if(toast != null){
			toast.setMessage(message);
		}
	}


}
