/*
 * Replaces the base class sizing for video items. All widths come from the screen width minus both
 * margins, every offset and the right bound equal half of that width, and the content width and
 * video height come from a 16:9 ratio of the half width.
 */
package lunbo.layout;

import android.content.Context;

import app.core.resource.util.DimenUtils;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;

public class LunboVideoLayout extends LunboSizeConfig{



    public LunboVideoLayout(Context context) {
        super(context);
    }

    @Override
    public void initSizes(Context context) {
        radius = DimenUtils.getDimen(R.dimen.radius_secondary_medium);
        // padding and smallPadding get the same value, so the small padding is no longer a smaller
        // inset.
        padding = smallPadding = DimenUtils.getDimen(R.dimen.resource_size_18);
        marginLeft = DimenUtils.getDimen(R.dimen.youku_margin_left);
        itemSpacing = DimenUtils.getDimen(R.dimen.resource_size_75);

        screenWidth = DisplayUtils.getScreenWidth(context);
        maxWidth = screenWidth - marginLeft * 2;
        viewWidth = maxWidth;
        halfWidth = maxWidth/2;

        // offset
        rightOffset = halfWidth;
        leftOffset = halfWidth;
        rightBound = halfWidth;
        // 视频内容宽高
        contentWidth = (int) (16f * halfWidth / 9f);
        videoHeight = contentWidth;
    }
}
