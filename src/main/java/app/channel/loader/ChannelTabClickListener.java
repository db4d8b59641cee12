/*
 * Forwards each click on the view it is attached to, by calling handleTabClick on the channel tab
 * fragment given at construction.
 */
package app.channel.loader;

import android.view.View;

import com.youku.v2.page.ChannelTabFragmentNewArchV2;

public class ChannelTabClickListener implements View.OnClickListener {
    public final ChannelTabFragmentNewArchV2 fragment;

    public ChannelTabClickListener(ChannelTabFragmentNewArchV2 channelTabFragmentNewArchV2) {
        this.fragment = channelTabFragmentNewArchV2;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleTabClick();
    }
}
