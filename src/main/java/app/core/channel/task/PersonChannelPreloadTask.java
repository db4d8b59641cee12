package app.core.channel.task;

import com.youku.personchannel.PersonChannelFragment;

/**
 * Starts a personal page's first load ahead of its view (posted when its drawer page is made),
 * unless the page has started it already.
 */
public class PersonChannelPreloadTask implements Runnable {
    public final PersonChannelFragment fragment;

    public PersonChannelPreloadTask(PersonChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.load();
    }
}
