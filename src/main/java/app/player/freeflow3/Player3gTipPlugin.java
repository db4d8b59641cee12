/*
 * Shows the cellular data tip and picks the free-flow controller behind it: Player4gStrategy when
 * the AXP switch is on for this context, otherwise Player3gStrategyWithoutContext. Both are shared
 * per player through getOrCreate.
 */
package app.player.freeflow3;

import app.plugin.config.PluginConfig;
import app.player.helpers.AxpSwitch;
import app.youku.player.plugin.freeflow.tip.Player3gTipPluginBase;
import player.tip.presenter.TipPresenter;
import player.tip.presenter.TipView;

import com.youku.oneplayer.PlayerContext;

public class Player3gTipPlugin extends Player3gTipPluginBase implements TipPresenter {
    public BaseFreeFlowController strategy;

    public Player3gTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        ((Player3gTipView) view).setOnInflateListener(this);
        if (AxpSwitch.isAxpEnabled(playerContext)) {
            strategy = Player4gStrategy.getOrCreate(this);
        } else {
            strategy = Player3gStrategyWithoutContext.getOrCreate(this);
        }
    }

    @Override
    public void updateTipState(int i) {
        // The tip state passed in is ignored; any update just asks the strategy to resume
        // playback.
        strategy.continuePlay2();
    }


    @Override
    public void show3gTip() {
        super.show3gTip();
    }

    @Override
    public TipView createView(PlayerContext playerContext) {
        return new Player3gTipView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
    }
}
