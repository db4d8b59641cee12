package app.planet.card.util.span;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.android.nav.Nav;

import app.planet.card.topic.TopicHost;

/** A topic name in a comment: tapping it opens the topic's page. Drawn without underline. */
public class TopicSpan extends ClickableSpan {

    public final String jumpUrl;
    public final TopicHost host;

    public TopicSpan(String jumpUrl, TopicHost host) {
        this.jumpUrl = jumpUrl;
        this.host = host;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            new Nav(widget.getContext()).k(jumpUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
