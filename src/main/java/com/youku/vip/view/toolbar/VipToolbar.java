/*
 * Implements the top bar of a VIP home screen: a status-bar spacer, a channel tab indicator and a
 * search icon. The constructor inflates the layout and wires the search click. setChannels pushes
 * a channel list into the indicator and attaches click-tracking data to each tab and to the search
 * icon; setChannel swaps one entry by nodeKey and reruns setChannels. The current channel is the
 * channel manager's entry at the adapter's position, so setAdapter must be called before
 * getCurrentChannel or the search tracking in setChannels. Style, alpha and tint calls pass
 * through to the indicator and icon.
 */
package com.youku.vip.view.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.context.holder.AppContextHolder;
import core.modules.statusbar.ActivityStateChecker;
import app.core.common.api.util.ToastUtil2;
import c.q0.j4.adolescent.MiveFenManager;
import shared.platform.style.StyleApplier;
import vip.action.VipActionHelper;
import app.main.vip.center.PowerManager2;
import app.vip.center.VipNavigator;
import app.vip.home.adapter.VipChannelAdapter;
import app.core.vip.util.json.JsonUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.resource.widget.YKTitleTabIndicator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VipToolbar extends RelativeLayout implements StyleApplier {

	public static final int initialIndex = 0;
	public final View statusBarView;
	/**
	 * Set only by setAdapter; getCurrentChannel reads its currentPosition.
	 */
	public VipChannelAdapter adapter;
	public PowerManager2.ChannelManager channelManager = new PowerManager2.ChannelManager();
	public YKTitleTabIndicator tabIndicator;
	public ImageView searchIcon;
	public int highlightColor;
	/**
	 * Fallback tint for the search icon when setToolsBarIconColor receives Integer.MAX_VALUE.
	 */
	public int defaultColor;

	public VipToolbar(Context context) {
		this(context, null);
	}

	public VipToolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VipToolbar(Context content, AttributeSet attrs, int defStyleAttr) {
		super(content, attrs, defStyleAttr);
		// Attaching to this view makes the layout's views children of the toolbar, which is why
		// the findViewById calls below find them.
		LayoutInflater.from(content).inflate(R.layout.vip_toolbar, this, true);
		Resources res = getResources();
		res.getColor(R.color.vip_theme_default_color);
		this.highlightColor = Color.parseColor("#FFC77A");
		this.defaultColor = Color.parseColor("#CCFFFFFF");
		Color.parseColor("#11FFFFFF");
		this.statusBarView = this.findViewById(R.id.vip_status_bar);
		this.tabIndicator = this.findViewById(R.id.vip_tab_layout);
		this.searchIcon = this.findViewById(R.id.vip_toolbar_search_icon);
		this.searchIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In adolescent mode a toast with a hint string is shown instead of opening
				// search; otherwise the search URL opens with source "vip" and an empty hint.
				if (MiveFenManager.isAdolescentMode(VipToolbar.this.getContext())) {
					String mes = VipToolbar.this.getContext().getString(R.string.vip_search_hint_by_adolescent);
					VipActionHelper.showImageToast(VipToolbar.this.getContext(), mes, 0, 1);
				} else {
					Map<String, String> params = MiscUtils.buildParams("source", "vip", "hint", "");
					VipNavigator.openUrlWithParams(VipToolbar.this.getContext(), "youku://soku/search", null, params);
				}

			}
		});
		// The spacer is resized to match-parent width (-1) by the status bar height only when the
		// status bar is translucent.
		if (ActivityStateChecker.isTranslucentStatusBar()) {
			int statusBarHeight = VipActionHelper.getStatusBarHeight();
			if (this.statusBarView != null) {
				this.statusBarView.setLayoutParams(new LayoutParams(-1, statusBarHeight));
			}
		}

	}

	private JSONObject getSearchPageReport() {
		JSONObject action = JsonUtil.getJSONObject(this.getCurrentChannel(), "action");
		return JsonUtil.putValue(action, "report.spmD", "search");
	}

	private JSONObject getSearchPageResultAction() {
		JSONObject action = JsonUtil.getJSONObject(this.getCurrentChannel(), "action");
		return JsonUtil.putValue(action, "report.spmD", "searchdefault");
	}

	/**
	 * Rewrites report.spmAB only when the remote key tab_ab in yk_vip_common_config parses as true
	 * and nodeKey matches one of the two keys ignoring case; otherwise the action is returned
	 * unchanged. Any exception while reading the config leaves the flag false.
	 */
	public final JSONObject rewriteTabReport(JSONObject channel, JSONObject action) {
		String nodeKey = JsonUtil.getString(channel, "nodeKey");
		boolean ab = false;

		try {
			ToastUtil2.prepare();
			ab = Boolean.parseBoolean(OrangeConfigImpl.a.a("yk_vip_common_config", "tab_ab", "false"));
		} catch (Exception e) {
		}

		boolean isNeedAB = ab && ("VIPHY_VIPFULISHE".equalsIgnoreCase(nodeKey) || "VIPHY_FULISHE".equalsIgnoreCase(nodeKey));
		if (isNeedAB) {
			String spmAB = JsonUtil.getString(action, "report.spmAB");
			if (spmAB != null) {
				try {
					// replaces the last occurrence of "fulishe"
					spmAB = spmAB.replaceFirst("(?s)fulishe(?!.*?fulishe)", "tab");
				} catch (Exception e) {
				}
			}

			// The value is written back even when the read value was null.
			action = JsonUtil.putValue(action, "report.spmAB", spmAB);
		}

		return action;
	}

	/**
	 * Requires setAdapter to have been called first.
	 */
	public JSONObject getCurrentChannel() {
		return this.channelManager.getChannel(this.adapter.currentPosition);
	}

	@Override
	public void resetStyle() {
		if (this.tabIndicator != null) {
			this.tabIndicator.resetStyle();
		}

	}

	public void setAdapter(VipChannelAdapter adapter) {
		this.adapter = adapter;
	}

	public void setChannel(JSONObject channel) {
		List<JSONObject> channels = this.channelManager.getChannels();
		// A null channel or a nodeKey with no match does nothing; only the first match is
		// replaced, and then the whole list is reapplied through setChannels.
		if (channel != null) {
			boolean isEqual = false;
			String destNodeKey = JsonUtil.getString(channel, "nodeKey");
			int i = 0;

			for(int length = channels.size(); i < length; ++i) {
				JSONObject item = channels.get(i);
				String originNodeKey = JsonUtil.getString(item, "nodeKey");
				if (TextUtils.equals(destNodeKey, originNodeKey)) {
					channels.set(i, channel);
					isEqual = true;
					break;
				}
			}

			if (isEqual) {
				this.setChannels(channels);
			}

		}
	}

	public void setChannels(List<JSONObject> channels) {
		if (channels != null) {
			// An invalid list leaves the tabs and their tracking untouched, but the search icon
			// tracking below still runs for any non-null list.
			if (this.channelManager.isValid(channels)) {
				this.tabIndicator.setTabs(channels);

				try {
					// Tabs are the children of the indicator's first child, and the i-th tab is
					// paired with channels.get(i), so the order must match. Any exception,
					// including more tab views than channels, stops the loop and leaves the
					// remaining tabs untracked.
					View view = this.tabIndicator.getChildAt(0);
					if (view instanceof ViewGroup) {
						ViewGroup vg = (ViewGroup)view;
						int i = 0;

						for(int length = vg.getChildCount(); i < length; ++i) {
							view = vg.getChildAt(i);
							JSONObject channel = channels.get(i);
							JSONObject action = JsonUtil.getJSONObject(channel, "action");
							JSONObject newAction = this.rewriteTabReport(channel, action);
							if (AppContextHolder.debug) {
								String message = "tabIndicatorReport() called with: action = [" + action + "] newAction = ["
										+ newAction + "]";
							}

							VipActionHelper.trackViewClick(view, newAction);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Iterator iterator = this.channelManager.channels.iterator();

			do {
				if (!iterator.hasNext()) {
					new JSONObject();
					break;
				}
			} while(!JsonUtil.getBoolean((JSONObject)iterator.next(), "isSelection"));

			// Uses the current channel, so the adapter must already be set.
			VipActionHelper.trackViewClick(this.searchIcon, this.getSearchPageResultAction());
		}
	}

	@Override
	public void setStyle(Map styleVisitor) {
		if (this.tabIndicator != null) {
			this.tabIndicator.setStyle(styleVisitor);
		}

	}

	public void setTabLayoutAlpha(float alpha) {
		this.tabIndicator.setAlpha(alpha);
		this.searchIcon.setAlpha(alpha);
	}

	public void setToolsBarIconColor(int color) {
		// Integer.MAX_VALUE acts as a marker to fall back to defaultColor; the chosen color passes
		// through withAlpha with 255 and is multiplied into the icon.
		if (color != Integer.MAX_VALUE) {
			this.searchIcon.setColorFilter(VipActionHelper.withAlpha(color, 255), PorterDuff.Mode.MULTIPLY);
		} else {
			this.searchIcon.setColorFilter(VipActionHelper.withAlpha(this.defaultColor, 255), PorterDuff.Mode.MULTIPLY);
		}

	}

	public void setViewPager(ViewPager vp) {
		// Failures from the indicator are printed and swallowed, so the toolbar stays usable
		// without a pager link.
		try {
			this.tabIndicator.setViewPager(vp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
