/*
 * Holds the per-video state for type-8 point ads: the point list, the point now matched, the last
 * request window, and the responses stored per point index. clearState drops only the current
 * point's stored response and resets the request window; reset clears everything.
 */
package app.ad.mid.paster;

import com.alimm.xadsdk.base.model.AdInfo;

import ad.paster.PlayerAdContext;
import app.ad.bid2.BidTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PasterAdSession extends BidTask {
    public PasterAdStrategy listener;
    /**
     * Index into pointList of the matched point, or -1 when none matches.
     */
    public int currentIndex;
    /**
     * Index of the last request window entered, or -1; compared by the controller to send one
     * request per entry.
     */
    public int preIndex;
    public List<Integer> pointList;
    public HashMap<Integer, AdInfo> adMap;
    public Set<Integer> responsePoints;

    public PasterAdSession(PlayerAdContext p) {
        super(p, 8);
        this.currentIndex = -1;
        this.preIndex = -1;
        this.pointList = new LinkedList<>();
        this.adMap = new HashMap<>(16);
        this.responsePoints = new HashSet<>(16);
    }

    @Override
    public void clearState() {
        super.clearState();
        int index = this.currentIndex;
        // Only a valid current index has a response to drop; with -1 the maps are left alone.
        if (-1 != index) {
            this.adMap.remove(Integer.valueOf(index));
            this.responsePoints.remove(Integer.valueOf(this.currentIndex));
        }
        this.preIndex = -1;
    }

    @Override
    public void reset() {
        // clearState must run before currentIndex is set to -1, because it uses that index to drop
        // the point's entries.
        clearState();
        this.currentIndex = -1;
        this.adMap.clear();
        this.pointList.clear();
        this.responsePoints.clear();
    }
}
