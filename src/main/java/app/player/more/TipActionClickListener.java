package app.player.more;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;

import func.config.tips.FeatureInfoParser;

/** A tap on the switch beside the more panel's tip: tracked under its spm, then its page opens. */
public class TipActionClickListener implements View.OnClickListener {
    public final MoreView moreView;
    public final FeatureInfoParser.SwitchAction switchAction;

    public TipActionClickListener(MoreView moreView, FeatureInfoParser.SwitchAction switchAction) {
        this.moreView = moreView;
        this.switchAction = switchAction;
    }

    @Override
    public void onClick(View v) {
        MorePlugin plugin = moreView.presenter;
        if (plugin != null && !TextUtils.isEmpty(switchAction.spm)) {
            plugin.trackClick(plugin.player, switchAction.spm, switchAction.spm.replace('.', '_'));
        }
        if (!TextUtils.isEmpty(switchAction.url)) {
            MiscUtils.openUrl(v.getContext(), switchAction.url);
            moreView.hide();
        }
    }
}
