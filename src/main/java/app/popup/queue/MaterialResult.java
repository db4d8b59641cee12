package app.popup.queue;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.ArrayList;

/**
 * The pop requests of a slot that wait for the one shown to go, in the order they came.
 */
public class MaterialResult {
    public final ArrayList<PopRequest> queue = new ArrayList<>();

    /** Adds the request once; a request already waiting keeps its place. */
    public void enqueue(PopRequest request) {
        if (request != null && !queue.contains(request)) {
            queue.add(request);
        }
    }
}
