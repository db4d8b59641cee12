package app.common.feedbase.image;

import android.content.Context;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.resource.widget.YKImageView;

/**
 * Cover images of feed cards.
 */
public class FeedImageLoader {

    /**
     * Shows the cover's mark on a cover whose image the caller has loaded from url: a YKImageView
     * gets the mark text in its top-right corner (cleared when there is no mark); a plain image
     * view has no corner to draw it in and is left as it is.
     */
    public static void loadCover(String url, TUrlImageView view, Context context, Mark mark) {
        if (view instanceof YKImageView) {
            ((YKImageView) view).setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }
}
