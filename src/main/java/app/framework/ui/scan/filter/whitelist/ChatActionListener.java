package app.framework.ui.scan.filter.whitelist;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activities (by class name) that the app's page filter lets through although they are not
 * the app's own pages, e.g. a partner SDK's scanner.
 */
public class ChatActionListener {
    public static final Set<String> whiteList = ConcurrentHashMap.newKeySet();
}
