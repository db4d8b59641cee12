package app.core.personal.page.card.header;

import app.core.personal.util.TrackParams;
import app.login.track.bind.FeatureSwitch;

import com.alibaba.fastjson.JSONObject;
import com.youku.personchannel.card.header.view.PersonHeaderView;
import com.youku.personchannel.card.header.widget.ExpandableTextView;

/** Once the header's description is laid out, a collapsed one reports its "more" control shown. */
public class ContentCompleteListener implements ExpandableTextView.OnSetContentCompleteListener {
    public final PersonHeaderView view;

    public ContentCompleteListener(PersonHeaderView view) {
        this.view = view;
    }

    @Override
    public void onSetContentComplete(boolean collapsible) {
        if (collapsible) {
            JSONObject args = TrackParams.common();
            args.put("spm", TrackParams.SPM_HEAD + ".expand");
            FeatureSwitch.sendExposure(args);
        }
    }
}
