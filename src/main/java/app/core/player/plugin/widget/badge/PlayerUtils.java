package app.core.player.plugin.widget.badge;

import android.text.TextUtils;
import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKImageView;

import java.util.Map;

/**
 * Corner marks drawn on player-side cover images.
 */
public class PlayerUtils {

    /**
     * Shows text as the top-right mark of the cover; the mark kind follows the text (a VIP text
     * gets the VIP kind). An empty text clears the mark. style holds the mark's type and colours
     * as the server sent them; the cover draws its own colours for the kind.
     */
    public static void setTopRightBadge(String text, Map<String, Object> style, View view) {
        if (!(view instanceof YKImageView)) {
            return;
        }
        YKImageView imageView = (YKImageView) view;
        if (TextUtils.isEmpty(text)) {
            imageView.setTopRight(null, 0);
            return;
        }
        imageView.setTopRight(text, DebugModule.getMarkTypeByText(text));
    }
}
