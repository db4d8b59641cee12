/*
 * Builds a horizontal bar holding tool views that plugins add, a remaining-character counter, and
 * a send button. A click on the button either passes the edit map to the configured send handler
 * or shows a tip. setConfig must run before reset or a click can do anything. updateData must
 * supply the edit map before a click, because the click path reads it directly. setSendEnabled
 * keeps the enabled flag and the button opacity in step, and the lifecycle callbacks do nothing
 * here.
 */
package com.youku.planet.input.plugin.utilspanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.common.api.account.LoginHelper;
import app.unic.util.CollectionUtils;
import app.base.input.core.FeedModule;
import app.base.input.core.HomeModule;
import app.base.input.core.plugin.check.ContentChecker;
import app.base.input.core.plugin.check.DefaultContentChecker;
import app.base.input.core.style.StyleManager;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;

import java.util.HashMap;
import java.util.Map;

public class UtilsPanel extends LinearLayout implements PluginUtils {
    public FeedModule mInputConfig;
    public Map<String, Object> mChatEditData;
    public LinearLayout mUtilsPanel;
    public LinearLayout mPublishPanel;
    private TextView mTextCount;
    private TextView mButtonSend;
    /**
     * Right margin given to every added tool view; the shorter constructors set it to 15 dp.
     */
    public int mMargin = 0;
    /**
     * Cached tool size in pixels, loaded from resources on the first add; zero means not yet
     * loaded.
     */
    public int size = 0;
    private boolean mSendEnabled;
    /**
     * Copied from the config; when false, the send flag is forced true and the button stays fully
     * opaque.
     */
    private boolean mCheckEnable = true;
    public StyleManager mStyleManager;


    public UtilsPanel(Context context) {
        this(context, null);
    }

    public UtilsPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UtilsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, CornerUtils.dp(15));
    }

    public UtilsPanel(Context context, AttributeSet attrs, int defStyleAttr, int margin) {
        super(context, attrs, defStyleAttr);
        mMargin = margin;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Attaching to this view puts the layout's children inside the panel, so the lookups below
        // must come after it; a subclass overriding getLayoutId must keep these ids.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mUtilsPanel = findViewById(R.id.utils_container_layout);
        mTextCount = findViewById(R.id.text_count);
        mButtonSend = findViewById(R.id.button_send);
        mPublishPanel = (LinearLayout) findViewById(R.id.publishButtonPanel);

        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no config there is no checker or handler, so the click is ignored.
                if (mInputConfig == null) {
                    return;
                }
                if (isSendEnabled()) {
                    // Even when enabled, the content checker can still reject the data; a true
                    // result means a tip was shown and nothing is sent.
                    if (showEmptyTips()) {
                        return;
                    }

                    if (mInputConfig.utListener != null) {
                        HashMap<String, String> utargs = new HashMap<String, String>(2);
                        // Tracking arguments are 1 or 0 depending on whether the edit map has a
                        // gif or img key.
                        utargs.put("isgif", String.valueOf(mChatEditData.containsKey("gif") ? 1 : 0));
                        utargs.put("isimage", String.valueOf(mChatEditData.containsKey("img") ? 1 : 0));
                        mInputConfig.utListener.onUtEvent("click", "send", utargs);
                    }
                    // The flag is cleared before handing off, so a repeated tap takes the disabled
                    // branch instead of sending again.
                    setSendEnabled(false);
                    HomeModule sendHandler = mInputConfig.sendHandler;
                    if (sendHandler != null) {
                        sendHandler.send(mChatEditData);
                    }
                } else {
                    // When disabled, a missing required title takes priority over the
                    // empty-content tip.
                    if (mInputConfig.requireTitle && mInputConfig.titleEnabled && mChatEditData.get("title") == null) {
                        CollectionUtils.showToast(mInputConfig.titleTips, Toast.LENGTH_SHORT);
                    } else {
                        showEmptyTips();
                    }
                }
            }
        });

    }

    /**
     * Returns true when the caller should stop: either there is no config, or the checker rejected
     * the data and a toast was shown. Returns false when no checker is set or the data passed.
     */
    private boolean showEmptyTips() {
        if (mInputConfig == null) {
            return true;
        }
        ContentChecker contentChecker = mInputConfig.contentChecker;
        if (contentChecker != null) {
            // The configured checker must be a DefaultContentChecker for this cast to succeed.
            boolean isChecked = ((DefaultContentChecker) contentChecker).check(mChatEditData, mInputConfig);
            if (!isChecked) {
                // A blank configured tip falls back to a built-in message.
                if (TextUtils.isEmpty(mInputConfig.emptyTips)) {
                    CollectionUtils.showToast("发布内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    CollectionUtils.showToast(mInputConfig.emptyTips, Toast.LENGTH_SHORT);
                }
                return true;
            }
        }
        return false;
    }

    public int getLayoutId() {
        return R.layout.input_utils_panel;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void reset() {
        // Reads the maximum from the config, so this needs setConfig to have run; the counter
        // returns to its full value.
        setSendEnabled(false);
        updateTextCount(mInputConfig.maxCount);
    }

    @Override
    public View getPanelView() {
        return this;
    }

    @Override
    public PluginUtils addUtilView(View view) {
        if (size == 0) {
            // Loaded here as well so the default size exists before delegating with it as width
            // and height.
            size = getResources().getDimensionPixelOffset(R.dimen.pi_utils_size);
        }
        return addUtilView(view, size, size);
    }

    @Override
    public PluginUtils addUtilView(View view, int width, int height) {
        if (size == 0) {
            size = getResources().getDimensionPixelOffset(R.dimen.pi_utils_size);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = mMargin;
        // Only the first tool gets a left margin, which indents the row; later tools are spaced by
        // right margins alone.
        if (mUtilsPanel.getChildCount() == 0) {
            layoutParams.leftMargin = (int) (getResources().getDimension(R.dimen.youku_margin_left));
        }
        mUtilsPanel.addView(view, layoutParams);
        return this;
    }

    @Override
    public boolean isSendEnabled() {
        return mSendEnabled;
    }

    @Override
    public PluginUtils setSendEnabled(boolean enable) {
        // With checking on, enable false gives alpha 0.6 and flag false. With checking off, alpha
        // is 1 and the flag is true whatever is passed.
        mButtonSend.setAlpha((enable || !mCheckEnable) ? 1f : 0.6f);
        if (!mCheckEnable) {
            mSendEnabled = true;
        } else {
            mSendEnabled = enable;
        }
        return this;
    }

    @Override
    public void appendText(CharSequence text) {

    }

    @Override
    public PluginUtils updateTextCount(int count) {
        // The number is shown as text and also set as a formatted accessibility description.
        mTextCount.setText(String.valueOf(count));
        mTextCount.setContentDescription(CollectionUtils.getString(R.string.yk_comment_tall_back_input_count_tips, count));
        return this;
    }

    @Override
    public void updateData(Map<String, Object> data) {
        this.mChatEditData = data;
    }

    @Override
    public void updateStyle() {
        if (mInputConfig != null
                && mInputConfig.styleManager != null) {
            // Keeps a local reference to the config's style manager, taking the new one whenever
            // the config supplies a different instance.
            if (mStyleManager != mInputConfig.styleManager) {
                mStyleManager = mInputConfig.styleManager;
            }
            mTextCount.setTextColor(mStyleManager.textColor);

            // Logged-in users get fixed colour and background resources on the send button.
            if (LoginHelper.isLoggedIn()) {
                mButtonSend.setTextColor(getResources().getColor(R.color.cw_1));
                mButtonSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.pi_fullscreen_dialog_send_button_disable));
            }
        }
    }

    @Override
    public void setConfig(FeedModule config) {
        mInputConfig = config;
        // Copied before anything calls setSendEnabled, so later opacity and flag updates follow
        // the config's check setting.
        mCheckEnable = mInputConfig.checkEnable;
        updateTextCount(mInputConfig.maxCount);
        //控制整个发布按钮区域的显示
        CollectionUtils.setVisible(config.getBooleanOption("hasUtilPublishButton", true), mPublishPanel);
        if (mInputConfig != null
                && mInputConfig.sendButton != null) {
            mButtonSend.setText(mInputConfig.sendButton.text);
        }
        mButtonSend.setVisibility(View.VISIBLE);
    }
}
