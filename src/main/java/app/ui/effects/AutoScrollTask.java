/*
 * Cycles a search-box text view through its textList: each run advances currentIndex, wrapping to
 * 0 past the last entry, notifies the listener, updates text and content description, then reposts
 * the view's scrollTask after interval.
 */
package app.ui.effects;

import com.youku.resource.widget.YKAutoScrollTextView;

/**
 * 自动切换文本
 */
public class AutoScrollTask implements Runnable {
    public final YKAutoScrollTextView textView;

    public AutoScrollTask(YKAutoScrollTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // An empty list returns before the repost, so the rotation stops until something posts the
        // task again.
        if (YKAutoScrollTextView.isEmpty(textView.textList)) {
            return;
        }
        YKAutoScrollTextView textView = this.textView;
        textView.currentIndex++;
        // Wraparound example: with 3 entries and currentIndex 2, the increment gives 3, which
        // equals size, so the index resets to 0.
        if (textView.currentIndex == this.textView.textList.size()) {
            this.textView.currentIndex = 0;
        }
        if (this.textView.listener != null) {
            this.textView.listener.onTextChanged(this.textView.currentIndex);
        }
        this.textView.setContentDescription("搜索框，" + ((Object) this.textView.textList.get(this.textView.currentIndex)));
        this.textView.setText(this.textView.textList.get(this.textView.currentIndex));
        this.textView.handler.postDelayed(this.textView.scrollTask, this.textView.interval);
    }
}
