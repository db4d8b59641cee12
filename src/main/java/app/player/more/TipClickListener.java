package app.player.more;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;

import func.config.tips.FeatureInfoParser;

/** A tap on the more panel's function tip: tracked under its spm, then its action's page opens. */
public class TipClickListener implements View.OnClickListener {
    public final MoreView moreView;
    public final String spm;
    public final FeatureInfoParser.FeatureAction action;

    public TipClickListener(MoreView moreView, String spm, FeatureInfoParser.FeatureAction action) {
        this.moreView = moreView;
        this.spm = spm;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        MorePlugin plugin = moreView.presenter;
        if (plugin != null && spm != null) {
            plugin.trackClick(plugin.player, spm, spm.replace('.', '_'));
        }
        if (action != null && !TextUtils.isEmpty(action.url)) {
            MiscUtils.openUrl(v.getContext(), action.url);
            moreView.hide();
        }
    }
}
