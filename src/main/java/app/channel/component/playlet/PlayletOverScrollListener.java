/*
 * Over-scroll listener for an OverScrollLayout that keeps the playlet view it was created for in a
 * public final field.
 */
package app.channel.component.playlet;

import com.youku.personchannel.onearch.component.playlet.view.PersonalChannelPlayletView;
import com.youku.personchannel.widget.OverScrollLayout;

public class PlayletOverScrollListener implements OverScrollLayout.OverScrollListener {
    public final PersonalChannelPlayletView view;

    public PlayletOverScrollListener(PersonalChannelPlayletView pageView) {
        view = pageView;
    }
}
