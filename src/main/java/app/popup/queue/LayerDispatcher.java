package app.popup.queue;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pop-up requests one at a time by priority. A request that may wait stays queued until the
 * shown one is removed; one that may not wait is dropped when another is showing, unless it may
 * pop over lower priorities. Its listener hears each step (see PopRequest.c_2). Main thread only.
 */
public class LayerDispatcher {

    public static final LayerDispatcher instance = new LayerDispatcher();
    public static final LayerDispatcher queue = instance;

    private final List<PopRequest> waiting = new ArrayList<>();
    private PopRequest showing;

    public void dispatch(List<PopRequest> requests) {
        if (requests != null) {
            for (PopRequest request : requests) {
                enqueue(request);
            }
        }
    }

    public void enqueue(PopRequest request) {
        if (request == null || request == showing || waiting.contains(request)) {
            return;
        }
        if (showing != null) {
            boolean higher = request.getPopParam().a > showing.getPopParam().a;
            if (higher && request.getPopParam().c) {
                hide(showing);
            } else if (!request.getPopParam().b) {
                request.setStatus(PopRequest.Status.REMOVED);
                if (request.listener != null) {
                    request.listener.f(request);
                }
                return;
            }
        }
        int index = 0;
        while (index < waiting.size() && waiting.get(index).getPopParam().a >= request.getPopParam().a) {
            index++;
        }
        waiting.add(index, request);
        request.setStatus(PopRequest.Status.ENQUEUED);
        if (request.listener != null) {
            request.listener.b(request);
        }
        refreshLayers();
    }

    /** Puts the shown request back in the queue, in front of its priority. */
    private void hide(PopRequest request) {
        showing = null;
        request.setStatus(PopRequest.Status.SUSPENDED);
        if (request.listener != null) {
            request.listener.d(request);
        }
        int index = 0;
        while (index < waiting.size() && waiting.get(index).getPopParam().a > request.getPopParam().a) {
            index++;
        }
        waiting.add(index, request);
    }

    public void removeLayers(List<PopRequest> requests) {
        if (requests == null) {
            return;
        }
        for (PopRequest request : requests) {
            if (request == null) {
                continue;
            }
            boolean known = waiting.remove(request);
            if (request == showing) {
                showing = null;
                known = true;
            }
            if (known) {
                request.setStatus(PopRequest.Status.REMOVED);
                if (request.listener != null) {
                    request.listener.e(request);
                }
            }
        }
        refreshLayers();
    }

    /** Shows the first waiting request when nothing is shown; requests whose page is gone are dropped. */
    public void refreshLayers() {
        while (showing == null && !waiting.isEmpty()) {
            PopRequest next = waiting.remove(0);
            if (next.getActivity() == null || next.getActivity().isFinishing()) {
                next.setStatus(PopRequest.Status.REMOVED);
                if (next.listener != null) {
                    next.listener.f(next);
                }
                continue;
            }
            showing = next;
            next.setStatus(PopRequest.Status.READY);
            if (next.listener != null) {
                next.listener.a(next);
            }
            next.setStatus(PopRequest.Status.SHOWING);
            if (next.listener != null) {
                next.listener.c(next);
            }
        }
    }
}
