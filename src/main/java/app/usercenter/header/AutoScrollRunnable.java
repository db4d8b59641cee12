/*
 * Advances an auto-scrolling text view through its text list on a timer. Each run increments the
 * view's shared position, notifies the page listener, shows the text at the new position and posts
 * the view's scrollRunnable again after scrollInterval. The cycle stops when the list is empty or
 * the position reaches the list size.
 */
package app.usercenter.header;

import com.youku.usercenter.widget.UcHeadAutoScrollTextView;

public class AutoScrollRunnable implements Runnable{
    public final UcHeadAutoScrollTextView view;

    public AutoScrollRunnable(UcHeadAutoScrollTextView autoScrollTextView) {
        this.view = autoScrollTextView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An empty list leaves the position untouched and schedules nothing, so scrolling stops
        // here.
        if (UcHeadAutoScrollTextView.isEmpty(this.view.textList)) {
            return;
        }
        UcHeadAutoScrollTextView autoScrollTextView = this.view;
        autoScrollTextView.position = autoScrollTextView.position + 1;
        // The position is incremented before this check. With 3 texts, a run at position 2 moves
        // to 3, which equals the size, so it stops without showing any text. The last text shown
        // is therefore at index 2.
        if (autoScrollTextView.position == autoScrollTextView.textList.size()) {
            this.view.handler.removeCallbacks(null);
            return;
        }
        UcHeadAutoScrollTextView autoScrollTextView2 = this.view;
        UcHeadAutoScrollTextView.OnPageChangeListener onPageChangeListener = autoScrollTextView2.listener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(autoScrollTextView2.position);
        }
        UcHeadAutoScrollTextView autoScrollTextView3 = this.view;
        autoScrollTextView3.setText(autoScrollTextView3.textList.get(autoScrollTextView3.position));
        UcHeadAutoScrollTextView autoScrollTextView4 = this.view;
        // The follow-up is the view's scrollRunnable field, posted with its scrollInterval delay;
        // each run that shows a text queues the next one.
        autoScrollTextView4.handler.postDelayed(autoScrollTextView4.scrollRunnable, autoScrollTextView4.scrollInterval);
    }
}
