/*
 * Clickable text span that, when tapped, passes the value of its ValueLabel payload to a
 * Callback2.
 */
package app.feed.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class CallbackSpan<T> extends ClickableSpan {

    public ValueLabel<T> payload;
    public Callback2<T> callback;

    public CallbackSpan(Callback2<T> callback, ValueLabel<T> payload) {
        this.callback = callback;
        this.payload = payload;
    }

    /**
     * Left empty so the span keeps the text's own look instead of ClickableSpan's default link
     * color and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }

    @Override
    public void onClick(View widget) {
        // A null callback makes the tap do nothing; when a callback is set, payload must be
        // non-null or this throws.
        if (callback != null) {
            callback.onSelected(payload.value);
        }
    }

}
