/*
 * Works out layout sizes for the Lunbo list from dimension resources, pixel style values and the
 * screen width. The constructor calls initSizes, so a subclass override runs during super
 * construction and must assign every field it needs. Offsets and the right bound are all built
 * from half of the content width.
 */
package lunbo.layout;

import android.content.Context;

import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;

public class LunboSizeConfig{

    public int padding;
    public int smallPadding;
    public int maxWidth;
    public int marginLeft;
    public int itemSpacing;
    public int screenWidth;
    public int rightOffset;
    public int leftOffset;
    public int halfWidth;
    public int rightBound;
    public int viewWidth;
    public int videoHeight;
    public int contentWidth;
    public int radius;

    public LunboSizeConfig(Context context){
        initSizes(context);
    }

    public void initSizes(Context context) {
        radius = PixelStyleParser.getPixelValue("radius_secondary_medium");
        padding = DimenUtils.getDimen(R.dimen.resource_size_18);
        smallPadding = DimenUtils.getDimen(R.dimen.resource_size_3);
        marginLeft = PixelStyleParser.getPixelValue("youku_margin_left");
        itemSpacing = DimenUtils.getDimen(R.dimen.resource_size_75);

        screenWidth = DisplayUtils.getScreenWidth(context);
        // Example: screenWidth 1080 and marginLeft 24 give contentWidth 1032 and halfWidth 516.
        contentWidth = screenWidth - marginLeft * 2;
        halfWidth = contentWidth /2;

        // width
        viewWidth = screenWidth ;
        maxWidth = screenWidth ;
        // Continuing that example with itemSpacing 75 and padding 18, rightBound is 516 + 75 + 18
        // = 609.
        rightBound = halfWidth + itemSpacing + padding ;
        // offset
        leftOffset = halfWidth + padding;
        // This is rightBound minus smallPadding; for example, 609 - 3 = 606.
        rightOffset = halfWidth + itemSpacing + padding - smallPadding ;
        // 视频内容宽高
        videoHeight = screenWidth ;
    }
 }
