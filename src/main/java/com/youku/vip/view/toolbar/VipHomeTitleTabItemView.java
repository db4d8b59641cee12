/*
 * Implements a title tab that can show a downloaded image instead of its text, with separate
 * images for the selected and unselected states. bindData reads the title and two image URLs from
 * a JSON object, starts loading the images hidden, and registers success listeners that route into
 * onHappen. onHappen records which image finished and reveals it if the tab is in the matching
 * state. onSelected and onUnselected consult the same flags, so an image appears only once its URL
 * is set and its load has succeeded; otherwise the title text is shown. resetStyle and setStyle
 * add and remove a tint on the unselected image around the inherited styling.
 */
package com.youku.vip.view.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.resource.widget.YKTextView;
import com.youku.resource.widget.YKTitleTabItemView;

import java.util.Map;

public class VipHomeTitleTabItemView extends YKTitleTabItemView implements EventHandler {

	public TUrlImageView unselectedImage;
	public TUrlImageView selectedImage;
	public JSONObject data;
	public String selectedImgUrl;
	public String unselectedImgUrl;
	/**
	 * Set to true by onHappen once the matching image loads; nothing in this class resets them, so
	 * a rebind keeps earlier values.
	 */
	public boolean selectedShown;
	public boolean unselectedShown;
	public YKTextView titleView;

	public VipHomeTitleTabItemView(Context context) {
		super(context);
	}

	public VipHomeTitleTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor sets the URLs to empty strings; the other two leave them null until
	 * bindData assigns them.
	 */
	public VipHomeTitleTabItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		selectedImgUrl = "";
		unselectedImgUrl = "";
		selectedShown = false;
		unselectedShown = false;
	}

	@Override
	public void bindData(Object data) {
		// Data that is not a JSONObject is ignored, leaving earlier views and URLs in place.
		if (data instanceof JSONObject) {
			this.data = (JSONObject) data;
			titleView = (YKTextView) findViewById(R.id.channel_title);
			unselectedImage = (TUrlImageView) findViewById(R.id.vip_channel_unselected_iv);
			selectedImage = (TUrlImageView) findViewById(R.id.vip_channel_selected_iv);
			String title = JsonUtil.getString(this.data, "title");
			unselectedImage.setContentDescription(title);
			selectedImage.setContentDescription(title);
			selectedImgUrl = JsonUtil.getString(this.data, "selectedImg");
			unselectedImgUrl = JsonUtil.getString(this.data, "unselectedImg");
			if (EventChecker.hasValue(unselectedImgUrl)) {
				unselectedImage.setAutoRelease(false);
				unselectedImage.setImageUrl(unselectedImgUrl);
				unselectedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				unselectedImage.setVisibility(View.INVISIBLE);
				// The success event's fields are copied into an ImageSuccessEvent whose target is
				// this image view, and onHappen needs that target to be non-null.
				unselectedImage.succListener(event -> onHappen(new ImageSuccessEvent(event.b, event.c, event.g, unselectedImage)));
			}

			if (EventChecker.hasValue(selectedImgUrl)) {
				selectedImage.setAutoRelease(false);
				selectedImage.setImageUrl(selectedImgUrl);
				selectedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				selectedImage.setVisibility(View.INVISIBLE);
				selectedImage.succListener(event -> onHappen(new ImageSuccessEvent(event.b, event.c, event.g, selectedImage)));
			}

			if (this.data.containsKey("title")) {
				setText(JsonUtil.getString(this.data, "title"));
			}
		}
	}

	@Override
	public TextView getTitleView() {
		return (TextView) findViewById(R.id.channel_title);
	}

	@Override
	public boolean isDataChanged(Object data) {
		// Returns true only when the stored title is non-null, the new data is a JSONObject, and
		// the titles differ ignoring case; for example, "Sports" followed by "sports" counts as
		// unchanged.
		boolean result = false;
		String title = JsonUtil.getString(this.data, "title");
		if (title != null && (data instanceof JSONObject)) {
			result = !title.equalsIgnoreCase(JsonUtil.getString((JSONObject)data, "title"));
		}

		return result;
	}

	@Override
	public void onSelected() {
		// Both the URL and the loaded flag are required; otherwise the text stays visible so the
		// tab never shows blank. The other state's image is hidden either way.
		boolean isShowSelectedImg = EventChecker.hasValue(selectedImgUrl) && selectedShown;
		if (isShowSelectedImg) {
			selectedImage.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.INVISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}

		unselectedImage.setVisibility(View.INVISIBLE);
		super.onSelected();
	}

	@Override
	public void onUnselected() {
		boolean isShowNormalImg = EventChecker.hasValue(unselectedImgUrl) && unselectedShown;
		if (isShowNormalImg) {
			unselectedImage.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.INVISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}

		selectedImage.setVisibility(View.INVISIBLE);
		super.onUnselected();
	}

	@Override
	public boolean onHappen(Event2 event) {
		if (event.target == null) {
			return false;
		}

		String url = event.url;
		String selectedResizeImgUrl = "";
		if (!selectedImgUrl.equals("")) {
			selectedResizeImgUrl = PhenixUtil.getInstance.getFinalImageUrl(selectedImgUrl, 0,88);
		}

		// Parsed as (url contains neither selected form) or (no selected URL). The resized form
		// from PhenixUtil is matched too, so a load of either form counts as the selected image.
		// With an empty selectedImgUrl, every load is treated as the unselected image.
		if (!url.contains(selectedImgUrl) && !url.contains(selectedResizeImgUrl) || selectedImgUrl.equals("")) {
			unselectedShown = true;
			// selected is the inherited current state. If it does not match, the flag alone waits
			// for onSelected or onUnselected to reveal the image.
			if (!selected) {
				titleView.setVisibility(View.INVISIBLE);
				unselectedImage.setVisibility(View.VISIBLE);
			}
		} else {
			selectedShown = true;
			if (selected) {
				titleView.setVisibility(View.INVISIBLE);
				selectedImage.setVisibility(View.VISIBLE);
			}
		}

		// Always returns false, whichever branch ran.
		return false;
	}

	@Override
	public void resetStyle() {
		if (unselectedImage != null && indicator != null) {
			float alpha;
			int filterColor;
			String colorHex;
			// The tint comes from the style's navTextUnSelectColor at full opacity when present;
			// otherwise it is the title's current text color, with alpha taken from that color.
			if (indicator.getStyleVisitor() != null && indicator.getStyleVisitor().hasStyleStringValue("navTextUnSelectColor")) {
				filterColor = indicator.getStyleVisitor().getStyleColor("navTextUnSelectColor");
				unselectedImage.setColorFilter(filterColor);
				unselectedImage.setAlpha(1.0F);
			} else {
				int textColor = titleView.getCurrentTextColor();
				unselectedImage.setColorFilter(textColor);
				alpha = 1.0F;
				colorHex = Integer.toHexString(textColor);
				// the alpha byte is only present when the hex form is longer than six digits
				boolean needHex = !TextUtils.isEmpty(colorHex) && colorHex.length() > 6;
				if (needHex) {
					// Example: text color 0xCCFFFFFF gives "ccffffff", whose first two digits "cc"
					// are 204, and 204 / 256 is about 0.797. Dividing by 256 means 0xFF yields
					// about 0.996, not 1.
					alpha = (float)Long.parseLong(colorHex.substring(0, 2), 16) / 256.0F;
				}

				unselectedImage.setAlpha(alpha);
			}
		}

		super.resetStyle();
	}

	@Override
	public void setStyle(Map styleVisitor) {
		if (unselectedImage != null && indicator != null) {
			// Removes the tint resetStyle applied, before the superclass applies the new style
			// map.
			unselectedImage.clearColorFilter();
		}

		super.setStyle(styleVisitor);
	}
}
