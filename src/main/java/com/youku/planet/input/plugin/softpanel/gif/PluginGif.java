/*
 * GIF input plugin: it supplies an expression panel as the soft-input view and handles the action
 * events that the panel sends back. Clicking a GIF adds it to the media panel's selected list, up
 * to maxCount. It then notifies observers, stores the list in the chat edit data under this
 * plugin's feature type, and refreshes the media panel. initUtilView sets the toolbar badge and
 * may show a one-time tip popup beside it. Focus and cancel events switch the keyboard through the
 * panel callbacks, based on the last focus state received.
 */
package com.youku.planet.input.plugin.softpanel.gif;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.core.flags.input.expression.panel.item.PanelItem;
import app.unic.util.CollectionUtils;
import app.core.widget.model.MaterialResult;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.core.widget.popup.NlsEngine;
import app.core.runtime.RuntimeFlags;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.youku.emoji.bean.EmojiBag;
import com.youku.planet.input.expression_panel.view.ExpressionPanelView;
import com.youku.planet.input.plugin.multimediapanel.ImageVo;
import com.youku.planet.input.plugin.softpanel.AbstractPluginMedia;
import com.youku.planet.input.widget.BadgeIconView;
import com.youku.uikit.utils.ActionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画/GIF
 */
public class PluginGif extends AbstractPluginMedia implements ActionListener {

    //是否获取焦点
    public boolean hasFocused = false;

    /**
     * Stays null until getSoftView first runs, which is why onDestory and updateStyle check it
     * first.
     */
    public ExpressionPanelView mExpressionPanelView;

    public PluginGif(Context context) {
        // Registers under the feature type "gif", which observers later uses as the chat edit data
        // key.
        super(context, "gif");
    }

    public PluginGif(Context context, String type) {
        super(context,type);
    }

    // 观察者通知
    private void observers(List<ImageVo> images) {
        //1.更新数据
        super.notifyObservers(images);

        //Plugin数据表达
        getChatEditData().put(getFeatureType(), mPluginData);

        // With no media panel, observers still get the data and it is still stored, but no UI
        // refresh happens.
        if(null != mediaPanelView) {
            // The config is assigned before setData so the panel renders with the plugin's current
            // config.
            mediaPanelView.config = getConfig();
            //更新UI
            mediaPanelView.setData((List<ImageVo>) mPluginData, getChatEditData());
            getDataUpdateCallBack().updateRecyclerView(mediaPanelView.recyclerView);
        }
    }

    @Override
    public void initUtilView() {
        //初始化标识数据
        BadgeIconView.BadgeBean badgeBean = new BadgeIconView.BadgeBean();
        // The badge shows one icon font while selected and another while not, and each state has
        // its own accessibility description.
        badgeBean.enableIconFont = R.string.yk_comment_input_emoji_selected;
        badgeBean.normalIconFont = R.string.yk_comment_input_gif;
        badgeBean.contentDescription = CollectionUtils.getString(R.string.yk_comment_tall_back_normal_gif);
        badgeBean.selectedContentDescription = CollectionUtils.getString(R.string.yk_comment_tall_back_keybord);
        mBadgeIconView.setBadgeBean(badgeBean);
        if (!LoginHelper.isEmojiDisabled()) {
            showEmojiTips();
        }
    }

    private void showEmojiTips() {
        // Returns only when the preference is already true and emojiTipState is 0. In every other
        // case the preference is set to true and the tip shows, so the tip appears the first time
        // and again on any call while emojiTipState is not 0.
        if (LoginHelper.getBoolean("ykCommentPref", "showGifEmojiTips") && RuntimeFlags.emojiTipState == 0) {
            return;
        } else {
            LoginHelper.putBoolean("ykCommentPref", "showGifEmojiTips", true);
        }
        int margin = CornerUtils.dp(5);
        NlsEngine.Builder builder = NlsEngine.newBuilder();
        builder.backgroundColor = 0xffff008c;
        builder.gravity = Gravity.START;
        builder.margin = margin;
        builder.txt = "[鼓掌]可以自定义添加表情啦";
        builder.showTime = 5000L;
        builder.preShowTime = 1000L;
        builder.txtColor = 0xffffffff;

        // Stays 0 when the popup reports no inner size, so the popup is shown with no horizontal
        // shift.
        int d = 0;
        NlsEngine hintPopup = new NlsEngine(getContext(), builder);

        if (hintPopup.innerViewSize != null) {
            float tailMid = getUtilsViewWidth() / 2.0f;
            MaterialResult mrr = hintPopup.innerViewSize;

            // The tangent of half the angle times the height, plus x, gives c. For example, an
            // angle of 90, a height of 10 and an x of 20 give 1 * 10 + 20 = 30.
            int c = (int) (Math.tan(Math.toRadians(mrr.angle / 2.0)) * mrr.height + mrr.x);
            //左偏取正，右偏取负
            int offset = (mrr.gravity != Gravity.START) ? -mrr.offset : mrr.offset;
            // d shifts the popup so that c plus the signed offset lines up with the middle of the
            // utils view. For example, a width of 100 (middle 50), c of 30 and START gravity with
            // offset 5 give 50 - 35 = 15.
            d = (int) (tailMid - (c + offset));
        }
        hintPopup.show(mBadgeIconView, d, 0, 10, 12);
    }

    private void onClickGif(Object data) {
        if(data instanceof ImageVo) {
            if (mediaPanelView != null) {
                //剩余可添加数量
                int originCount = maxCount - mediaPanelView.selectedImages.size();
                if(originCount <= 0) {
                    CollectionUtils.showToast(String.format("最多可添加%s张GIF图片", maxCount ), 0);
                    return;
                }

                //收起键盘
                getSoftPanelCallBack().hideKeyboard();

                //已选图片更新
                mPluginData = mediaPanelView.selectedImages;
                if (mPluginData != null) {
                    ((List<ImageVo>) mPluginData).add((ImageVo)data);

                    observers((List<ImageVo>)mPluginData);
                }
                // Logged whenever the media panel exists and the limit was not reached, even if
                // the selected list is null.
                getConfig().tracker.onUtEvent("click","gif_select",null);
            }
        }
    }

    @Override
    public View getSoftView() {
        if(null == mExpressionPanelView) {
            mExpressionPanelView = new ExpressionPanelView(getContext());
            mExpressionPanelView.setInputConfig(getConfig());
            mExpressionPanelView.setOnActionListener(this);
            this.bindExpressionPanelData();
        }
        return mExpressionPanelView;
    }

    @Override
    public void onAction(ActionEvent actionEvent) {
        if(actionEvent == null) {
            return;
        }

        switch (actionEvent.getAction()) {
            case "yk://publish/input/gif_click":
                onClickGif(actionEvent.data);
                break;
            case "yk://publish/input/addGifEmoji":
                getConfig().tracker.onUtEvent("click","gifAddEmoji",null);
                break;
            case "yk://publish/input/focusChange":
                if(actionEvent.data instanceof Boolean) {
                    this.hasFocused = (Boolean) actionEvent.data;
                    if (this.hasFocused) {
                        getShowPanelCallBack().showKeyboard();
                    } else {
                        getShowPanelCallBack().hideKeyboard();
                    }
                }
                break;
            case "yk://publish/input/cancel_click":
                // With focus, cancel only hides the keyboard; without focus, it cancels through
                // the soft panel callback. The choice depends on the last focusChange event.
                if (this.hasFocused) {
                    getSoftPanelCallBack().hideKeyboard();
                }else {
                    getSoftPanelCallBack().cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs mExpressionPanelView to exist when the config has a non-empty emoji list. A null
     * config or an empty list returns early and sets no bags.
     */
    public void bindExpressionPanelData() {
        if (mInputConfig == null) {
            return;
        } else if (CollectionUtils.isEmpty(mInputConfig.emojiList)) {
            return;
        }
        List<EmojiBag> emojiBags = new ArrayList<EmojiBag>();
        // Bag 3 is always added, and bag 4 only while emoji is not disabled.
        emojiBags.add(new EmojiBag(3));
        if (!LoginHelper.isEmojiDisabled()) {
            emojiBags.add(new EmojiBag(4));
        }
        mExpressionPanelView.setEmojiBags(emojiBags);
    }

    @Override
    public void onDestory() {
        // The base cleanup runs first, then each non-null panel item gets its own onDestroy.
        super.onDestory();
        if(mExpressionPanelView != null && !CollectionUtils.isEmpty(mExpressionPanelView.panels)) {
            for(PanelItem panel : mExpressionPanelView.panels) {
                if(panel != null) {
                    panel.onDestroy();
                }
            }
        }
    }

    @Override
    public void updateStyle() {
        // The style change reaches the expression panel only if it has already been created.
        super.updateStyle();
        if(mExpressionPanelView != null) {
            mExpressionPanelView.updateStyle();
        }
    }
}
