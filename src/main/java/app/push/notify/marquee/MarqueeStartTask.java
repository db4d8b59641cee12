package app.push.notify.marquee;

import com.youku.service.push.widget.MarqueeView;

/** Starts the live trumpet's marquee once its view is laid out. */
public class MarqueeStartTask implements Runnable {
    public final MarqueeView marqueeView;
    public final int inAnimResId;
    public final int outAnimResId;

    public MarqueeStartTask(MarqueeView marqueeView, int inAnimResId, int outAnimResId) {
        this.marqueeView = marqueeView;
        this.inAnimResId = inAnimResId;
        this.outAnimResId = outAnimResId;
    }

    @Override
    public void run() {
        marqueeView.start(inAnimResId, outAnimResId);
    }
}
