/*
 * Wraps a VerifyActivity$g$a so it can be handed over where a ViewCallback is expected; it only
 * holds the wrapped object.
 */
package c.a.v.listeners;

import com.alibaba.verificationsdk.ui.VerifyActivity$g$a;

import app.auth.verify.callback.ViewCallback;

public class ListenerAdapter implements ViewCallback {

	public final VerifyActivity$g$a listener;

	public ListenerAdapter(VerifyActivity$g$a listener) {
		this.listener = listener;
	}
}
