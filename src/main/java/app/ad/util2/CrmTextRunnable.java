/*
 * A Runnable that shows prepared CRM span text in a TextView, so the update can be posted to the
 * view. LinkMovementMethod is set so the clickable spans receive taps, and then the view is made
 * visible.
 */
package app.ad.util2;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class CrmTextRunnable implements Runnable {
    public final TextView textView;
    public final SpannableString text;

    public CrmTextRunnable(TextView tv, SpannableString ss) {
        this.textView = tv;
        this.text = ss;
    }

    @Override
    public void run() {
        this.textView.setText(this.text);
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.textView.setVisibility(View.VISIBLE);
    }
}
