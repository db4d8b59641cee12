/*
 * A clickable span used by EllipsizeTextTask for the expand label; it passes taps to an optional
 * listener and colors the label from a resource id.
 */
package app.text.expand;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ExpandLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final Context context;
    public final int colorRes;

    public ExpandLinkSpan(View.OnClickListener listener, Context context, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View view) {
        // A null listener leaves the label colored but inert.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without a super call, no underline or default link color is applied; the color is
        // resolved from resources on every draw.
        ds.setColor(context.getResources().getColor(colorRes));
    }
}
