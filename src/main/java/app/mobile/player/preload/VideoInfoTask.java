package app.mobile.player.preload;

import android.text.TextUtils;

import app.context.AppContext;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;
import shared.app.feed.play.node.ups.UpsNodeUtils;

import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the videos of a freshly loaded feed page (every node whose preview names a vid) and
 * has their video info (UPS answer) preloaded in the background, so a card that starts playing
 * finds it in the cache instead of asking the UPS first.
 */
public class VideoInfoTask implements Runnable {
    public final Node nodes;

    public VideoInfoTask(Node nodes) {
        this.nodes = nodes;
    }

    @Override
    public void run() {
        Set<String> vids = new LinkedHashSet<>();
        collect(nodes, vids);
        if (vids.isEmpty()) {
            return;
        }
        List<MinVideoInfo> videos = new ArrayList<>(vids.size());
        for (String vid : vids) {
            MinVideoInfo info = new MinVideoInfo();
            info.videoId = vid;
            videos.add(info);
        }
        PreloadManager.getInstance(AppContext.getAppContext()).preloadList(videos);
    }

    private static void collect(Node node, Set<String> vids) {
        if (node == null) {
            return;
        }
        String vid = UpsNodeUtils.getVid(node.getData());
        if (!TextUtils.isEmpty(vid)) {
            vids.add(vid);
        }
        List<Node> children = node.getChildren();
        if (children != null) {
            for (Node child : children) {
                collect(child, vids);
            }
        }
    }
}
