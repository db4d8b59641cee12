/*
 * Builds one search page fragment per channel tab and fills its argument bundle from the channel
 * and the inherited URI parameters. A channel that is a ChannelDTO also hands over its content
 * node, which is kept per position in pageNodes and given to the fragment before the arguments are
 * set. A null channel yields a fragment with no arguments.
 */
package search.page.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.node.page.FragmentsCreator;
import node.page.support.NodeUriParams;

import com.renvomex.searchsdk.new_arch.dto.ChannelDTO;
import com.renvomex.searchsdk.new_arch.fragments.SearchOneNodePageFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

import java.io.Serializable;

public class SearchChannelFragmentFactory extends FragmentsCreator {

    /**
     * Keyed by tab position. An entry stays after its node is taken from the DTO, so a fragment
     * made again for that position gets the same node.
     */
    public SparseArray<Node> pageNodes = new SparseArray<>();

    public SearchChannelFragmentFactory(NodeUriParams nodeParser) {
        super(nodeParser);
    }

    @Override
    public Fragment createNodeFragment(Channel channel, Bundle args, int position) {
        Fragment fragment = new SearchOneNodePageFragment();
        if (channel != null) {
            if (channel instanceof ChannelDTO) {
                ChannelDTO dto = (ChannelDTO) channel;
                // args must not be null once a channel is given, since it is written to from here
                // on.
                args.putBoolean("disable_request", dto.disableRequest);
                if (dto.contentNode != null) {
                    pageNodes.put(position, dto.contentNode);
                    // Clearing the DTO's reference leaves pageNodes as the holder; a later call
                    // for the same DTO skips the put and reads the cache, or passes null if
                    // nothing was cached.
                    dto.contentNode = null;
                }
                //补齐数据状态
                ((SearchOneNodePageFragment) fragment).setPageNode(pageNodes.get(position));
            }
            // style is written only when non-empty, and the cast assumes the list is Serializable.
            if (channel.style != null && channel.style.size() > 0) {
                args.putSerializable("style", (Serializable) channel.style);
            }
            args.putSerializable("channel", channel);
            args.putInt("position", position);
            args.putString("pageName", channel.pageName);
            args.putString("pageSpmA", channel.pageSpmA);
            args.putString("pageSpmB", channel.pageSpmB);
            if (!TextUtils.isEmpty(channel.channelKey)) {
                args.putString("nodeKey", channel.channelKey);
            }
            // uri is written even when the channel has no action, taking whatever
            // DebugModule.getExtraValue returns.
            args.putString("uri", DebugModule.getExtraValue(channel.action));
            if (nodeParser != null) {
                // isChannel is the string "1" when set and absent otherwise. apiName, msCode and
                // source are likewise left out when empty.
                if (nodeParser.isChannel()) {
                    args.putString("isChannel", "1");
                }
                String apiName = nodeParser.getApiName();
                if (!TextUtils.isEmpty(apiName)) {
                    args.putString("apiName", apiName);
                }
                String ms = nodeParser.getMscode();
                if (!TextUtils.isEmpty(ms)) {
                    args.putString("msCode", ms);
                }
                String source = nodeParser.getSource();
                if (!TextUtils.isEmpty(source)) {
                    args.putString("source", source);
                }

            }
            fragment.setArguments(args);
        }
        return fragment;
    }
}
