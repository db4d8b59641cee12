package app.chat.mic;

import android.content.Context;

/**
 * The chat room page that the mic manager serves: it gives the context for requests, toasts and
 * permission checks (null once the page is detached).
 */
public interface ContextProvider {
    Context getContext();
}
