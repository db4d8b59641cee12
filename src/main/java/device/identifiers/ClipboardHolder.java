/*
 * Keeps one process-wide ClipboardManager in a static field for shared use.
 */
package device.identifiers;

import android.content.ClipboardManager;

public class ClipboardHolder {
    public static ClipboardManager clipboardManager;
}
