/*
 * Builds a header inside a vertical LinearLayout, with one frame that stacks a background image
 * layer and a content layer, placed above the page's fragment container. The image and the content
 * layer's leading space both take pageData's toolbar height, so content starts below the toolbar.
 * The image starts hidden and is exposed through getContentView.
 */
package app.discover.node;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import app.node.header.holder.ImageHeaderHolder;
import app.node.page.NodePageController;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ImageHeaderNode extends ImageHeaderHolder {
    /**
     * Background layer; null until createView runs and created with visibility GONE.
     */
    public TUrlImageView imageView;
    public View dividerView;

    public ImageHeaderNode(NodePageController pageController) {
        super(pageController);
    }

    @Override
    public View getContentView() {
        return imageView;
    }

    @Override
    public View createView(Context context) {
        // Views are built with the holder's own context field, not the context argument.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams;

        FrameLayout headerFrameLayout = new FrameLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each child gets params of its parent's type: LinearLayout params here, FrameLayout
        // params for the image inside the frame.
        layout.addView(headerFrameLayout, layoutParams);

        //背景图层
        imageView = new TUrlImageView(this.context);
        int imageViewHeight = 0;
        // Example: a toolbar height of 150px gives a 150px-tall image, stretched with FIT_XY
        // across the full width.
        imageViewHeight = imageViewHeight + pageData.getToolbarHeight();

        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                imageViewHeight);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setVisibility(View.GONE);
        headerFrameLayout.addView(imageView, layoutParams);

        //内容图层
        LinearLayout contentLayout = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        headerFrameLayout.addView(contentLayout, layoutParams);

        //占位控件
        Space space = new Space(this.context);
        // Reserves the toolbar height at the top of the content layer, so anything added after it
        // begins below the toolbar.
        contentLayout.addView(space, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                pageData.getToolbarHeight()));

        if (pageData.shouldHideDivider()) {
            dividerView = createDivider(contentLayout);
            contentLayout.addView(dividerView);
        }

        // The fragment container goes last, below the header, and takes the remaining height of
        // the vertical layout.
        layout.addView(getFragmentContainer(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public View getDivider() {
        return dividerView;
    }

}
