package app.norverel.ad;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

/**
 * Sets norveRelView's background only when c is non-null and g is false; always returns true.
 */
public class NorveRelAdBackgroundCallback implements b_2 {
    public final NorveRelAdView norveRelAdView;

    public NorveRelAdBackgroundCallback(NorveRelAdView norveRelAdView) {
        this.norveRelAdView = norveRelAdView;
    }

    @Override
    public boolean onHappen(e_2 event2) {
        g_2 event = (g_2) event2;
        if (null != event.c && !event.g) {
            norveRelAdView.norveRelView.setBackground(event.c);
        }
        return true;
    }
}
