package person.pageloader;

import android.os.Bundle;

import com.youku.basic.pom.property.Channel;
import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.onearch.PersonVideoFragment;

/**
 * Takes the config of the personal page's video tab (its channel, from the page's answer; see
 * PersonChannelActivity.queryConfig) to the video fragment: its "channel" argument.
 */
public final class PlayConfigHelper {
    public final PersonVideoFragment fragment;
    public final PersonChannelActivity activity;

    public PlayConfigHelper(PersonVideoFragment fragment, PersonChannelActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /** The tab's config; null when the page has no such tab. */
    public void onConfig(Channel channel) {
        if (channel == null) {
            return;
        }
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.putSerializable("channel", channel);
        }
    }
}
