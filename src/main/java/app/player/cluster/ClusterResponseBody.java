package app.player.cluster;

import com.youku.player.goplay.Point;

import java.util.ArrayList;

/**
 * The answer to the cluster scripts request: the cluster points of the video for the seek bar.
 */
public class ClusterResponseBody {
    public ArrayList<Point> points;
}
