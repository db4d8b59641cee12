package app.media.remote.service;

import io.reactivex.Observable;

/** The message center's server calls. */
public interface RemoteService {
    /**
     * Reports a message or user (targetId) with the chosen reason (content) and the client's
     * system info; emits the server's answer text.
     */
    Observable<String> submitComplaint(String targetId, String content, String type, String systemInfo);
}
