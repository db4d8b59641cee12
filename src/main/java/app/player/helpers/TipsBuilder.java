package app.player.helpers;

import app.player.tips.TipsViewBase;
import app.player.util3.PlayerUtils;
import player.tips.leftbottom.LeftBottomPositionConfig;
import player.tips.leftbottom.callback.LeftBottomInfoTipsPresenter;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

/**
 * Builds a left-bottom info tip (text, right button, icons, close button) and asks the player's
 * tips plugin to show it. The returned presenter hides the tip again.
 */
public class TipsBuilder {
    public PlayerContext playerContext;
    public String text;
    public String rightButtonText;
    /** The tip's id, its frequency record. */
    public String tipsKey;
    /** VIP tips go out as type "key_vip", which still shows in multi-screen mode. */
    public boolean isVipTips;
    public boolean enableCloseButton;
    /** How long the tip stays (ms). */
    public long showTimeMillis;
    /** How long the tip stays (ms) when showTimeMillis is not set. */
    public long durationMillis;
    public TipsConfig.FrequencyType frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
    /** How many shows the frequency type allows. */
    public int tipsCount;
    /** The small icon's url. */
    public String imageSmallRes;
    /** The small icon's drawable resource, used when no url is set. */
    public int iconSmall;
    public String imageBigUrl;
    public LeftBottomInfoTipsView.OnTipsClickListener tipsListener;
    public LeftBottomTipsCallback tipsViewCallback;

    /**
     * Shows the tip and returns its presenter; null without a player context.
     */
    public TipsViewBase build() {
        if (playerContext == null) {
            return null;
        }
        LeftBottomInfoTipsPresenter presenter = new LeftBottomInfoTipsPresenter(playerContext.getContext());
        LeftBottomInfoTipsUiConfig uiConfig = new LeftBottomInfoTipsUiConfig();
        uiConfig.setText(text);
        uiConfig.setRightBtnText(rightButtonText);
        uiConfig.setImgSmallUrl(imageSmallRes);
        uiConfig.setImgSmallRes(iconSmall);
        uiConfig.setImgBigUrl(imageBigUrl);
        uiConfig.setEnableCloseButton(enableCloseButton);
        presenter.uiConfig = uiConfig;
        presenter.clickListener = tipsListener;
        presenter.listener = tipsViewCallback;

        TipsConfig config = new LeftBottomPositionConfig();
        config.id = tipsKey;
        config.type = isVipTips ? "key_vip" : tipsKey;
        config.view = presenter;
        config.uiConfig = uiConfig;
        config.frequencyType = frequencyType;
        config.frequencyCount = tipsCount;
        if (showTimeMillis > 0) {
            config.setDisplayTime(showTimeMillis);
        } else if (durationMillis > 0) {
            config.setDisplayTime(durationMillis);
        }
        PlayerUtils.showLeftBottomTips(playerContext, config);
        return presenter;
    }
}
