/*
 * Process-wide singleton that maps string keys to UriEntry objects. register rejects a null key
 * with a RuntimeException and keeps the first entry for each key, ignoring later URIs for it.
 */
package app.halfscreen.uricache;

import android.net.Uri;

import java.util.HashMap;

public class UriKeyCache {

    public static final UriKeyCache instance = new UriKeyCache();

    public HashMap<String, UriEntry> uriMap = new HashMap<>();

    public void register(String key, Uri uri) {
        if (key == null) {
            throw new RuntimeException("parseForKey key is null");
        }
        if (uriMap.containsKey(key)) {
            UriEntry entry = uriMap.get(key);
        } else {
            uriMap.put(key, new UriEntry(uri));
        }

    }

}
