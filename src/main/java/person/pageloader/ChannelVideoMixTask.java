/*
 * Runnable that asks the PersonChannelActivity for the "YW_ZPD_VIDEO_MIX" config and passes it a
 * new PlayConfigHelper wrapping the same fragment and activity.
 */
package person.pageloader;

import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.onearch.PersonVideoFragment;

public final class ChannelVideoMixTask implements Runnable {
    public final PersonVideoFragment fragment;
    public final PersonChannelActivity activity;

    public ChannelVideoMixTask(PersonVideoFragment fragment, PersonChannelActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonVideoFragment personVideoFragment = this.fragment;
        PersonChannelActivity personChannelActivity = this.activity;
        // Each run builds its own helper and issues its own query, so running the task twice
        // queries twice.
        personChannelActivity.queryConfig(new PlayConfigHelper(personVideoFragment, personChannelActivity), "YW_ZPD_VIDEO_MIX");
    }
}
