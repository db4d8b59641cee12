package home.bottomnav.tab;

import java.util.Map;

/**
 * A part of the bottom navigation that hears the navigation's messages; answers whether it
 * consumed the message.
 */
public interface MessageReceiver {

    boolean onMessage(String message, Map<String, Object> params);
}
