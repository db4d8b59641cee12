/*
 * Callback contract receiving a message string with an untyped data map.
 */
package banner.ad.card;

import java.util.Map;

public interface MessageListener {
        public void onMessage(String message, Map data);
    }
