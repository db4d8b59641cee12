/*
 * Builds the top bar of the message center: a back button, a row of tabs generated from TabDto
 * data, a right-side action button and a divider. initView inflates the bar and sets the status
 * bar padding, and onFinishInflate binds the child views and wires the back and action buttons.
 * setTabData then rebuilds the tab row and the type-to-view map, and highlightTab marks one tab.
 * User actions leave through the single ChatActionListener as ActionEventBean events carrying a
 * type and an index, so setOnActionListener must be called before tab or clear clicks arrive.
 */
package com.youku.messagecenter.widget.toolbar2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.core.message.action.ChatActionListener;
import lib.commons.collect.utils.CollectionUtils;
import messagecenter.tab.TabHost;
import messagecenter.helper.DimenUtil;
import common.immersive.ActivityStateChecker;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.messagecenter.activity.MessageCenterActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.tab.dto.NoticeABTestDto;
import com.youku.messagecenter.tab.dto.TabAllDto;
import com.youku.messagecenter.tab.dto.TabDto;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageToolBar2 extends LinearLayout implements TabHost.TabCallback {
    public static final int DEFAULT_STATE = 0;

    /**
     * Index of the last highlighted tab; only highlightTab changes it, and only when the tab row
     * has children.
     */
    public int currentPos;
    public LinearLayout tabWrap;
    public View backView;
    public View toolbarDivider;
    public ChatActionListener actionListener;
    public YKIconFontTextView actionView;

    public List<TabDto> tabs;
    /**
     * Kept so that getAbTestData can reach the hosting MessageCenterActivity.
     */
    public Context context;
    /**
     * Maps a TabDto type to its tab view. Only tabs with a non-empty name are registered, and a
     * later tab with the same type replaces the earlier entry.
     */
    public Map<String, TopTabView> tabViews = new HashMap<>();

    public MessageToolBar2(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MessageToolBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public MessageToolBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public MessageToolBar2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 获取abtest数据
     */
    private JSONObject getAbTestData() {
        JSONObject jsonObject = new JSONObject();
        if (context instanceof MessageCenterActivity) {
            TabAllDto data = ((MessageCenterActivity) context).tabData;
            if (null != data) {
                NoticeABTestDto dto = data.noticeABTestDto;
                if (null != dto) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(dto.experimentId).append(":").append(dto.bucketId);
                    jsonObject.put("yk_abtest", builder.toString());
                    return jsonObject;
                }
            }
        }
        return jsonObject;
    }

    /**
     * Positions are child indexes in tabWrap, and an index out of range unhighlights every tab.
     * Children that are not TopTabView are skipped but still count toward the index. With no tabs
     * nothing changes, including currentPos.
     */
    public final void highlightTab(int position) {
        if (tabWrap == null || tabWrap.getChildCount() == 0) {
            return;
        }
        currentPos = position;
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            View view = tabWrap.getChildAt(i);
            if (view instanceof TopTabView) {
                if (position == i) {
                    ((TopTabView) view).setHighLight(true);
                } else {
                    ((TopTabView) view).setHighLight(false);
                }
            }
        }
    }

    public final void initView(Context context) {
        // Attaches the inflated children to this bar; they are looked up later in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.toolbar_message_center2, this, true);
        // In immersive mode the top padding equals the status bar height, so the bar content sits
        // below the status bar.
        if (ActivityStateChecker.isImmersive()) {
            setPadding(0, DeviceUtils.getStatusBarHeight(), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
        setBackgroundResource(R.color.ykn_primary_background);
    }

    public void showDivider() {
        toolbarDivider.setVisibility(View.VISIBLE);
    }

    public YKIconFontTextView getActionView() {
        return actionView;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabWrap = (LinearLayout) findViewById(R.id.message_tab_wrap);
        actionView = (YKIconFontTextView) findViewById(R.id.action_btn_right_first);
        toolbarDivider = findViewById(R.id.message_toolbar_divider);
        backView = findViewById(R.id.message_back);
        //设置按钮信息
        ViewCompat.setAccessibilityDelegate(backView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String className = Button.class.getName();
                info.setClassName(className);
            }
        });
        ViewCompat.setAccessibilityDelegate(actionView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String className = Button.class.getName();
                info.setClassName(className);
            }
        });
        actionView.setTag(Integer.valueOf(6));
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The right action event carries index 0 and the clicked view as data, and it
                    // is dropped when no listener is set.
                    actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_RIGHT, 0).withData(v));
                }

            }
        });
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host only when the back view's context is an Activity; otherwise
                // the click does nothing.
                Context context = backView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // The back button is hidden on tablets.
        if(DimenUtil.isPad()) {
            backView.setVisibility(GONE);
        } else {
            backView.setVisibility(VISIBLE);
        }
    }

    public void setCurrentPosition(int pos) {
        highlightTab(pos);
    }

    public void setOnActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the whole tab row. Old views and map entries are cleared first, so a second call
     * does not duplicate tabs, and null or empty input leaves an empty row. No tab is highlighted
     * here; setCurrentPosition does that afterwards.
     */
    public void setTabData(List<TabDto> tabs) {
        this.tabs = tabs;
        tabWrap.removeAllViews();
        tabViews.clear();
        // With exactly one tab, its title becomes the fixed message-center label instead of its
        // own name.
        boolean singleTab = tabs != null && tabs.size() == 1;
        if (((CollectionUtils) null).isNotEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                final int index = i;
                TabDto dto = tabs.get(i);
                TopTabView topTabView = null;
                // A TAB_MESSAGE tab gets the subclass with the clear icon, whose click sends a
                // clear event with index 1 to the action listener.
                if ("TAB_MESSAGE".equals(dto.type)) {
                    topTabView = new MsgTopTabView(getContext());
                    ((MsgTopTabView) topTabView).setCleanClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_CLEAR, 1));
                        }
                    });
                } else {
                    topTabView = new TopTabView(getContext());
                }
                // Every tab is added to the row, even one without a name, so row indexes stay
                // aligned with list indexes.
                tabWrap.addView(topTabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // A tab with an empty name is not given its TabDto, title or map entry, but it
                // still gets a click listener.
                if (!TextUtils.isEmpty(dto.name)) {
                    tabViews.put(dto.type, topTabView);
                    topTabView.tab = dto;
                    topTabView.singleTab = singleTab;
                    if (singleTab) {
                        topTabView.titleView.setText("消息中心");
                    } else if (!TextUtils.isEmpty(dto.name)) {
                        topTabView.titleView.setText(topTabView.tab.name);
                    }
                }
                if (topTabView.tab != null) {
                    if (topTabView.tab.tabTrackDTO != null) {
                        topTabView.bindTrackInfo(topTabView.tab.tabTrackDTO.findTab());
                    }
                }
                // index is captured per loop, so a click highlights that tab and sends a tab event
                // with its list position; the listener is used without a null check.
                topTabView.setTitleClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageToolBar2.this.highlightTab(index);
                        actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_TAB, index));

                    }
                });
            }
        }
    }
}
