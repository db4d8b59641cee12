/*
 * Builds a confirmation dialog from a layout, filling in a title, up to two buttons and one body
 * source from the Builder's public fields. Callers set those fields and then call create. create
 * inflates the view and sizes its top container from the screen width that the dialog constructor
 * measured. It then hides unused parts and routes button clicks to the caller's listeners, passing
 * the dialog as the argument.
 */
package com.youku.vip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.exit.ExitHelper;
import app.home.util.HomeUtils;
import app.core.screen.state.ScreenHelper;

import com.hihonor.youku.video.R;

public class VipConfirmDialog extends Dialog {
	
	public int screenWidth = 800;

	private VipConfirmDialog(Context context, int theme) {
		super(context, theme);
		// The 800 default is always replaced here by the default display's width in pixels, which
		// create reads for sizing; "window" is the value of Context.WINDOW_SERVICE.
		screenWidth = ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
	}
	
	public static class Builder {
		public Context context;
		public String title;
		public String content;
		public SpannableString spannableMessage;
		public String positiveText;
		public String negativeText;
		public OnClickListener positiveListener;
		public OnClickListener negativeListener;
		public boolean cancelable;
		public View customView;
		/**
		 * 17 equals Gravity.CENTER, and it is applied to the message text only when a spannable or
		 * plain message is shown.
		 */
		public int gravity = 17;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Each call inflates a fresh view and returns a new dialog, and the fields are read at
		 * call time, so they must be set before calling.
		 */
		public VipConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			VipConfirmDialog dialog = new VipConfirmDialog(context, R.style.DialogVipUnused);
			View view = inflater.inflate(R.layout.vip_confirm_dialog, null);
			Button positiveButton = (Button) view.findViewById(R.id.btn_positive);
			Button negativeButton = (Button) view.findViewById(R.id.btn_negative);
			TextView tvTitle = (TextView) view.findViewById(R.id.title);
			LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
			LinearLayout llTop = (LinearLayout) view.findViewById(R.id.ll_confirm_dialog);
			// Example: on a 1080 px wide screen the 29 dp threshold is far smaller, so the width
			// becomes 1080 * 2 / 3 = 720. Only a screen no wider than the threshold gets its width
			// minus 40 px; if two-thirds of the width does not exceed the threshold, the inflated
			// layout params are kept.
			int px = HomeUtils.dpToPx(context, 29.0F);
			if (dialog.screenWidth <= px) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llTop.getLayoutParams();
				lp.width = dialog.screenWidth - 40;
				llTop.setLayoutParams(lp);
			} else {
				int formatW = dialog.screenWidth * 2 / 3;
				if (formatW > px) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llTop.getLayoutParams();
					lp.width = formatW;
					llTop.setLayoutParams(lp);
				}
			}
			TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(title);
			}
			// A null text hides the button, while text with a null listener shows a button whose
			// click does nothing here. Nothing in this code dismisses the dialog on click, so the
			// listener has to do it.
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				view.findViewById(R.id.btn_negative).setVisibility(View.GONE);
			}

			// Only one body source is used, checked in the order spannable, content, customView.
			// LinkMovementMethod is what lets clickable spans in the spannable respond to taps.
			if (spannableMessage != null) {
				tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
				tvMsg.setText(spannableMessage);
				tvMsg.setGravity(gravity);
			} else if (content != null) {
				tvMsg.setText(content);
				tvMsg.setGravity(gravity);
			} else if (customView != null) {
				ScreenHelper.Companion companion = ScreenHelper.Companion;
				int gap = ((ExitHelper) null).toPx(6.0F);
				llContent.setPadding(0, 0, 0, gap);
				int llTopPaddingBottom = ((ExitHelper) null).toPx(15.0F);
				llTop.setPadding(0, 0, 0, llTopPaddingBottom);
				llTop.setBackgroundResource(R.drawable.vip_confirm_dialog_bg);
				llContent.removeAllViews();
				llContent.addView(customView);
			}

			dialog.setContentView(view);
			// cancelable only governs cancelling with the back key; a touch outside the dialog
			// never cancels it.
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
