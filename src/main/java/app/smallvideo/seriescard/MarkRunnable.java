package app.smallvideo.seriescard;

import com.youku.android.smallvideo.component.view.SvfVideoGoShowView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;

/**
 * Shows a show's corner mark (e.g. VIP) on a go-show card's top-right label; no mark clears it.
 */
public class MarkRunnable implements Runnable {
    public final SvfVideoGoShowView view;
    public final Mark mark;

    public MarkRunnable(SvfVideoGoShowView view, Mark mark) {
        this.view = view;
        this.mark = mark;
    }

    @Override
    public void run() {
        if (view.labelImage == null) {
            return;
        }
        if (mark == null) {
            view.labelImage.setTopRight((String) null, 0);
        } else {
            view.labelImage.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }
}
