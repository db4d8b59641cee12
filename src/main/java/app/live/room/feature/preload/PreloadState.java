package app.live.room.feature.preload;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the room's pre-requests (started before the room page opens) share with the page, keyed by
 * request id: the ids still pending, the responses that came back and the callbacks the page
 * registered to be told of them. The room clears all three when it closes.
 */
public interface PreloadState {
    /** ids of the pre-requests that were started */
    Set<String> pendingRequests = ConcurrentHashMap.newKeySet();
    /** responses of the finished pre-requests */
    Map<String, IResponse> responses = new ConcurrentHashMap<>();
    /** callbacks waiting for the response of a pre-request */
    Map<String, List<IRequestCallback>> callbacks = new ConcurrentHashMap<>();
}
