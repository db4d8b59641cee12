/*
 * Runs a two-stage auto scroll on the main thread through delayed Handler messages. Cards report
 * readiness through triggerAutoScroll. Once all slots in scrolledFlags are set and a non-empty vid
 * arrives, the controller stores that vid. Four seconds later it starts a chain of what-1
 * messages, and each one slides the view group up by the next itemPositions step. After the last
 * step it switches to a what-0 chain that tries every 3 seconds to smooth-scroll the RecyclerView
 * one item forward. Both chains continue only while the payload vid equals currentVid, and
 * clearData drops pending messages and resets the state.
 */
package app.autoscroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.interpolator.BezierInterpolator;
import app.common.helpers.MiscUtils;
import app.common.util.ListUtils;
import app.scroll.adapter.ScrollCardAdapter;
import app.scroll.host.ScrollPausableHost;
import app.scroll.layout.ScrollLayoutManager;

import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoScrollController implements Handler.Callback, AutoScrollTarget {
    /**
     * Index into itemPositions of the next step to play. It advances by one per step, or by two
     * when a short last step is merged.
     */
    public int currentIndex;
    /**
     * Vid of the running chains; a message whose payload vid differs is dropped without being
     * reposted.
     */
    public String currentVid;
    public Handler handler;
    /**
     * Null-checked and read as a ScrollPausableHost by the head task, which skips scrolling while
     * autoScrollStopped is set.
     */
    public AutoScrollHost host;
    public int instanceId;
    /**
     * Reference height for steps. A last step shorter than a sixth of it is merged, and each step
     * lasts 1800 ms scaled by step over itemHeight.
     */
    public int itemHeight;
    /**
     * Pixel distances, one per step, by which the view group is moved up, read in order through
     * currentIndex.
     */
    public List<Integer> itemPositions;
    public int itemWidth;
    /**
     * Held weakly; if the group has been cleared, the step chain hands over to the head task at
     * once.
     */
    public WeakReference<ViewGroup> groupRef;
    /**
     * Run once, on the first successful trigger, unless paused is set.
     */
    public Runnable readyCallback;
    /**
     * List scrolled by the head task; when it is absent or cleared, that tick only logs and
     * reposts itself.
     */
    public WeakReference<RecyclerView> recyclerRef;

    // One readiness flag per card; auto scroll starts only when all are set
    public boolean[] scrolledFlags = {false, false, false, false};
    /**
     * Set on the first successful trigger so that later calls cannot start a second chain; reset
     * by clearData.
     */
    public boolean triggered = false;
    public boolean paused = false;

    public AutoScrollController(AutoScrollHost host) {
        // Messages are handled on the main looper, so animation and scrolling run on the UI
        // thread. The weak owner lets pending delayed messages not keep the controller alive.
        this.handler = new WeakHandler2(Looper.getMainLooper(), this);
        this.host = host;
        // Identity hash used as the prefix of this controller's log lines, to tell instances
        // apart.
        this.instanceId = this.hashCode();
    }

    /**
     * Posts a what-0 head-task message carrying vid, delivered after 3 seconds.
     */
    public final void scheduleHeadTask(String vid) {
        Message msg = new Message();
        msg.obj = new HeadPayload(vid);
        msg.what = 0;
        this.handler.sendMessageDelayed(msg, 3000L);
    }

    /**
     * Marks slot cardIndex ready and starts the step chain once all slots are set. cardIndex must
     * be 0 to 3, or the array write throws.
     */
    public void triggerAutoScroll(String vid, int cardIndex) {
        StringBuilder sb = new StringBuilder();
        MiscUtils.appendAll(sb, this.instanceId, ":triggerAutoScrollIfPossible() called with: vid = [", vid, "], index = [");
        MiscUtils.appendAndLog(sb, cardIndex, "]", "AutoScrollController");

        // Set the flag for this card index
        this.scrolledFlags[cardIndex] = true;
        
        // Check if every card has reported ready
        boolean allReady = true;
        for (int i = 0; i < this.scrolledFlags.length; i++) {
            if (!this.scrolledFlags[i]) {
                allReady = false;
                break;
            }
        }
        
        if (!allReady) {
            MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, ":triggerAutoScrollIfPossible() end: not all ready", "AutoScrollController");
            return;
        }
        
        // The slot flags stay set, so a later call with a non-empty vid passes the readiness check
        // and can still trigger.
        if (TextUtils.isEmpty(vid)) {
            MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, ":triggerAutoScrollIfPossible() end: not all ready", "AutoScrollController");
            return;
        }

        if (this.triggered) {
            MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, ":triggerAutoScrollIfPossible() called already", "AutoScrollController");
            return;
        } else {
            this.triggered = true;
        }

        if (!this.paused && this.readyCallback != null) {
            this.readyCallback.run();
        }

        // currentVid is set before posting so that the what-1 message matches it when it arrives 4
        // seconds later.
        this.currentVid = vid;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new VidPayload(vid);
        this.handler.sendMessageDelayed(msg, 4000L);
    }

    /**
     * Resets for reuse. Clearing the flags and triggered lets triggerAutoScroll start again, and
     * removing all pending messages ends both chains.
     */
    @Override
    public void clearData() {
        this.scrolledFlags = new boolean[]{false, false, false, false};
        this.triggered = false;
        this.handler.removeCallbacksAndMessages(null);
        this.currentVid = "";
        ListUtils.clear(this.recyclerRef, this.groupRef, this.itemPositions);
        this.currentIndex = 0;
        this.readyCallback = null;
        this.paused = false;
    }

    /**
     * Dispatches on what: 0 runs one head-task tick, 1 plays one translation step, and other
     * values are ignored. WeakHandler2 calls this directly and does not read the return value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int msgType = msg.what;
        String msgVid;
        switch (msgType) {
            case 0: {
                if (msg.obj instanceof HeadPayload) {
                    msgVid = ((HeadPayload)msg.obj).vid;
                    // Only a non-empty vid equal to currentVid continues, so messages left from an
                    // earlier vid end their chain here.
                    if (!TextUtils.isEmpty((CharSequence)msgVid) && msgVid.equals(this.currentVid)) {
                        RecyclerView recyclerView = this.recyclerRef == null ? null : this.recyclerRef.get();
                        if (recyclerView == null) {
                            TLog.logd(MiscUtils.formatMessage(new StringBuilder(), this.instanceId, ":fakeStickyHeadScrollTask finish: rv invalid"));
                        } else {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            ScrollCardAdapter cardAdapter = adapter instanceof ScrollCardAdapter ? (ScrollCardAdapter)adapter : null;
                            ScrollLayoutManager scrollLayoutManager = layoutManager instanceof ScrollLayoutManager ? (ScrollLayoutManager)layoutManager : null;
                            MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, "::autoScrollTask run() called", "AutoScrollController");
                            // host must be a ScrollPausableHost, since it is cast without a check.
                            // A null or stopped host, or a foreign adapter or layout manager,
                            // skips the scroll, but the tick still reposts.
                            if (cardAdapter == null || scrollLayoutManager == null || this.host == null || ((ScrollPausableHost) this.host).autoScrollStopped) {
                                MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, "::autoScrollTask run() end: param invalid", "AutoScrollController");
                            } else {
                                List data = cardAdapter.getData();
                                // With one item or none there is nothing to scroll to.
                                if (data != null && data.size() > 1) {
                                    int lastCompleteIndex = scrollLayoutManager.findLastCompletelyVisibleItemPosition();
                                    int lastVisibleIndex = scrollLayoutManager.findLastVisibleItemPosition();
                                    int firstCompleteIndex = scrollLayoutManager.findFirstCompletelyVisibleItemPosition();
                                    int firstVisibleIndex = scrollLayoutManager.findFirstVisibleItemPosition();
                                    int nextIndex = firstVisibleIndex + 1;

                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(this.instanceId).append("::autoScrollTask run() param:");
                                    sb2.append("lastComplete=").append(lastCompleteIndex);
                                    MiscUtils.appendPairs(sb2, ", lastVisible=", lastVisibleIndex, "firstComplete=", firstCompleteIndex);
                                    sb2.append(", firstVisible=").append(firstVisibleIndex);
                                    TLog.logd("AutoScrollController", sb2.toString());
                                    
                                    if (ListUtils.isInRange(firstVisibleIndex, data)) {
                                        data.get(firstVisibleIndex);
                                    }
                                    if (ListUtils.isInRange(nextIndex, data)) {
                                        data.get(nextIndex);
                                    }
                                    if (ListUtils.isInRange(lastVisibleIndex, data)) {
                                        data.get(lastVisibleIndex);
                                    }

                                    scrollLayoutManager.setScrollEnabled(false);
                                    // Targets the item after the first visible one, so first
                                    // visible 3 scrolls to 4. When no item is partly visible, it
                                    // uses the first completely visible position plus one.
                                    if (firstVisibleIndex != -1) {
                                        scrollLayoutManager.setScrollEnabled(false);
                                        recyclerView.smoothScrollToPosition(nextIndex);
                                    } else if (firstCompleteIndex != -1) {
                                        scrollLayoutManager.setScrollEnabled(false);
                                        recyclerView.smoothScrollToPosition(firstCompleteIndex + 1);
                                    }

                                    MiscUtils.appendAndLog(new StringBuilder(), this.instanceId, "::autoScrollTask run() end: no scrolled, but position invalid", "AutoScrollController");
                                }
                            }
                        }

                        // A fresh copy is posted because the Looper recycles the handled message
                        // after dispatch. The tick repeats every 3 seconds while the vid matches,
                        // whether or not it scrolled.
                        Message msg2 = new Message();
                        msg2.copyFrom(msg);
                        this.handler.sendMessageDelayed(msg2, 3000L);
                    }
                }
                break;
            }

            case 1: {
                if (msg.obj instanceof VidPayload) {
                    msgVid = ((VidPayload)msg.obj).vid;
                    if (!TextUtils.isEmpty((CharSequence)msgVid) && msgVid.equals(this.currentVid)) {
                        int translateDis;
                        ViewGroup viewGroup = this.groupRef == null ? null : this.groupRef.get();
                        // With no steps or no view group, the step chain ends and the head task
                        // takes over.
                        if (ListUtils.isNotEmpty(this.itemPositions) && viewGroup != null) {
                            int posListSize = this.itemPositions.size();
                            // Once currentIndex is past the last step, nothing is animated and no
                            // message is posted.
                            if (this.currentIndex < posListSize) {
                                translateDis = this.itemPositions.get(this.currentIndex);
                                boolean isLastToStart = this.currentIndex == posListSize - 1;
                                // A short last step is merged into the one before it
                                boolean isBeforeLast = this.currentIndex == posListSize - 2 && (float)this.itemPositions.get(posListSize - 1) < (float)this.itemHeight * 0.16666667F;

                                // Example: itemHeight 600 and steps [200, 300, 80]. At index 1, 80
                                // is under 100, so the group moves 380, currentIndex ends at 3 and
                                // the head task is scheduled.
                                if (isBeforeLast) {
                                    translateDis += this.itemPositions.get(posListSize - 1);
                                    ++this.currentIndex;
                                    isLastToStart = true;
                                }

                                // With 380 of 600 the factor is about 0.633, giving about 1140 ms.
                                // A zero step or zero itemHeight uses 0.25, giving 450 ms.
                                float durationFactor = translateDis == 0 || this.itemHeight == 0 ? 0.25f : (float)translateDis / (float)this.itemHeight;
                                ViewPropertyAnimator anim = viewGroup.animate();
                                // translationYBy adds to the current offset, so each step moves up
                                // from where the previous step left the group.
                                anim.translationYBy(-translateDis).setInterpolator(new BezierInterpolator()).setDuration((long) (durationFactor * 1800.0f)).start();

                                // After the final step the head task follows 3 seconds later;
                                // otherwise the next step is posted with the same payload.
                                if (isLastToStart) {
                                    this.scheduleHeadTask(msgVid);
                                } else {
                                    Message msg2 = new Message();
                                    msg2.copyFrom(msg);
                                    this.handler.sendMessageDelayed(msg2, 3000L);
                                }

                                ++this.currentIndex;
                            }
                        } else {
                            this.scheduleHeadTask(msgVid);
                        }
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * Main-thread handler that forwards each message to its controller through a weak reference
     * and drops it once the controller is collected.
     */
    public static class WeakHandler2
    extends Handler {
        public final WeakReference<AutoScrollController> mOwner;

        public WeakHandler2(Looper looper, AutoScrollController outerClass) {
            super(looper);
            this.mOwner = new WeakReference<AutoScrollController>(outerClass);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.mOwner == null) {
                return;
            }
            AutoScrollController outer = this.mOwner.get();
            if (outer == null) {
                return;
            }
            outer.handleMessage(msg);
            // Handler's own handleMessage is an empty default, so this call adds no work.
            super.handleMessage(msg);
        }
    }
}
