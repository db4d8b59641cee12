/*
 * Pager adapter that builds one fragment per comment channel held by the base adapter.
 * createFragment reads the channel at a position, packs its nodeKey as "tabId" and the channel
 * object itself as "bundleChannel" into a Bundle, and attaches that Bundle to the fragment chosen
 * by nodeKey. A page with no data, or with a key that has no matching fragment, gets null instead
 * of a fragment.
 */
package app.comment.channel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.comment.fragment.CommentChannelFragment;
import com.youku.comment.postcard.data.CommentChannel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

/**
 * 评论页的Adapter
 *
 */
public class CommentChannelPagerAdapter extends BasePagerAdapter<CommentChannel> {

    /**
     * The activity argument is not stored; only the fragment manager is passed to the superclass.
     */
    public CommentChannelPagerAdapter(FragmentManager fragmentManager, FragmentActivity container) {
        super(fragmentManager);
    }

    @Override
    public Fragment createFragment(int position) {
        // Gives up with null when the base adapter has no channel at this position.
        CommentChannel commentChannel = getData(position);
        if (commentChannel == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("tabId", commentChannel.nodeKey);
        bundle.putSerializable("bundleChannel", commentChannel);

        Fragment commentFragment = null;

        // Only the "ROLEINTERACT_SUBPAGE" key yields a CommentChannelFragment; an empty key or any
        // other value leaves the fragment null, so that page gets null.
        if (!TextUtils.isEmpty(commentChannel.nodeKey)) {
            switch (commentChannel.nodeKey) {
                case "ROLEINTERACT_SUBPAGE":
                    commentFragment = new CommentChannelFragment();
                    break;
                default:
                    break;
            }
        }
        if (commentFragment == null) {
            return null;
        }
        commentFragment.setArguments(bundle);
        return commentFragment;
    }
}
