package app.planet.card.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.android.nav.Nav;

import java.util.regex.Pattern;

import app.planet.card.topic.TopicHost;

/**
 * "Portals" in comments: links into the app (youku:// or an https link to one of its pages),
 * shown as a short label that opens the link.
 */
public class PortalUtils {

    public static final Pattern pattern = Pattern.compile("(youku://|https?://(?:[\\w-]+\\.)*youku\\.com/)[\\w\\-./?%&=#:+~]*");

    /** Where a portal sits in the shown text, and the link it stands for. */
    public static class Portal {
        public final int start;
        public final int length;
        public final String mText;

        public Portal(int start, int length, String text) {
            this.start = start;
            this.length = length;
            this.mText = text;
        }
    }

    /** The label of a portal: tapping it opens the link. */
    public static class PortalSpan extends ClickableSpan {
        public final String url;
        public final TopicHost host;

        public PortalSpan(String url, TopicHost host) {
            this.url = url;
            this.host = host;
        }

        @Override
        public void onClick(View widget) {
            new Nav(widget.getContext()).k(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
