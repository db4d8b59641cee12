/*
 * Implements Callback without declaring or overriding any members.
 */
package app.ads.stub;

import app.callback.Callback;

public final class EmptyCallback implements Callback {
}
