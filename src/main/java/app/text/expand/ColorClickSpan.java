/*
 * A clickable text span that passes taps to an optional listener and draws its text in a color
 * looked up from a resource id each time it is drawn.
 */
package app.text.expand;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ColorClickSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final Context context;
    public final int colorRes;

    public ColorClickSpan(View.OnClickListener listener, Context context, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View view) {
        // With a null listener, a tap does nothing, but the text is still colored.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link color and underline are not
        // applied; only the resource color is set.
        ds.setColor(context.getResources().getColor(colorRes));
    }
}
