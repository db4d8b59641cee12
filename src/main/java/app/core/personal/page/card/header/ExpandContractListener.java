package app.core.personal.page.card.header;

import app.core.personal.util.TrackParams;
import app.login.track.bind.FeatureSwitch;

import com.alibaba.fastjson.JSONObject;
import com.youku.personchannel.card.header.widget.ExpandableTextView;

/** Reports the taps that expand or collapse the header's description. */
public class ExpandContractListener implements ExpandableTextView.OnExpandOrContractClickListener {
    public static final ExpandContractListener INSTANCE = new ExpandContractListener();

    @Override
    public void onExpandOrContract(boolean expanded) {
        JSONObject args = TrackParams.common();
        args.put("spm", TrackParams.SPM_HEAD + (expanded ? ".expand" : ".contract"));
        FeatureSwitch.sendClick(args);
    }
}
