/*
 * Value type that UriKeyCache stores per key; its constructor stores nothing.
 */
package app.halfscreen.uricache;

import android.net.Uri;

public class UriEntry {

    public UriEntry(Uri uri) {

    }
}
