/*
 * Records, once, a card view's content height in cardIndex and its grandparent's translationY in
 * scaleFactor. These are the values that CardTranslateTask later uses.
 */
package app.scroll.card;

import android.view.ViewGroup;

import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollVideoTextCardView;

public class CardMeasureTask implements Runnable {
    public final ScrollVideoTextCardView view;

    public CardMeasureTask(ScrollVideoTextCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Does nothing unless the view has a grandparent, which holds the translation being
        // recorded.
        if (view.getParent() == null || view.getParent().getParent() == null) {
            return;
        }
        // -1 marks values not yet recorded, so later runs keep the first ones.
        if (view.scaleFactor == -1.0f) {
            // 记录当前内容高度
            view.cardIndex = view.videoTextView.getMeasuredHeight();
            // 记录祖父容器当前的 translationY
            view.scaleFactor = ((ViewGroup) view.getParent().getParent()).getTranslationY();
        }
    }
}
