/*
 * Builds a vertical layout whose top frame holds a full-width image, hidden at first. A column
 * over the image starts with a toolbar-height spacer, then adds a tab strip for tab headers or an
 * optional divider. Below the frame, the view pager or the fragment container fills the rest.
 * isTabHeader chooses between the two and is false here, while ImageTabHolder overrides it to be
 * true. getContentView returns the image.
 */
package app.node.header.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

import java.util.List;

import app.node.page.NodePageController;
import app.node.pageview.ImageHeaderPresenter;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

public class ImageHeaderHolder extends TabHolderBase<ImageHeaderPresenter> {

  public TUrlImageView image;
  public View divider;

  public ImageHeaderHolder(NodePageController instance) {
    super(instance);
  }

  @Override
  public View getContentView() {
    return image;
  }

  @Override
  public View createView(Context context) {
    LinearLayout root = new LinearLayout(this.context);
    root.setOrientation(LinearLayout.VERTICAL);

    FrameLayout contentLayout = new FrameLayout(this.context);
    root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    image = new TUrlImageView(this.context);
    // Example: a toolbar height of 150 and a tab height of 120 give 270 for tab headers and 150
    // otherwise.
    int height = pageData.getToolbarHeight() + (isTabHeader() ? DimenUtils.getDimenPx(this.context, R.dimen.node_tablayout_height) : 0);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    // The image starts GONE and takes no space until it is made visible.
    image.setVisibility(View.GONE);
    contentLayout.addView(image, params);

    LinearLayout itemLayout = new LinearLayout(this.context);
    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    itemLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.addView(itemLayout, params1);

    // The spacer pushes tabs or the divider below the toolbar area over the image.
    itemLayout.addView(new Space(this.context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageData.getToolbarHeight()));

    View content;
    if (isTabHeader()) {
      itemLayout.addView(createTabView(itemLayout));
      content = getViewPager();
    } else {
      // The divider is added only when pageData.shouldHideDivider() returns true.
      if (pageData.shouldHideDivider()) {
        itemLayout.addView(createDivider(itemLayout));
      }
      content = getFragmentContainer();
    }

    root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return root;
  }

  @Override
  public void bindTabs(List<Channel> tabs, int selected, Node node, String fallbackBizKey) {
    super.bindTabs(tabs, selected, node, fallbackBizKey);
    if (tabLayout != null) {
      // The tab strip's divider is forced hidden exactly when shouldHideDivider() is false.
      tabLayout.setForceHideDivider(!pageData.shouldHideDivider());
    }
  }

  /**
   * Builds a full-width line one resource_size_1 tall in the theme's separator colour. It is
   * stored for getDivider, which returns null until this runs.
   */
  public View createDivider(ViewGroup parent) {
    divider = new View(parent.getContext());
    divider.setBackgroundColor(ThemeManager2.getColor("ykn_seconary_separator"));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimenPx(parent.getContext(), R.dimen.resource_size_1));
    divider.setLayoutParams(params);
    return divider;
  }

  public View getDivider() {
    return divider;
  }

  public boolean isTabHeader() {
    return false;
  }
}
