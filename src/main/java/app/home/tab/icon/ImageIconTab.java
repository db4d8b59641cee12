package app.home.tab.icon;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/**
 * An image shown in place of the tab's title while the tab is (or is not) selected; the title
 * shows in the other state.
 */
abstract class ImageIconTab extends TabItemIcon {

    ImageIconTab(YKTitleTabItemView tabView, Channel channel) {
        super(tabView, channel);
    }

    /** The image for the channel. */
    protected abstract String imageUrl(Channel channel);

    /** Whether the image shows while the tab is selected. */
    protected abstract boolean showsWhenSelected();

    @Override
    protected View createView() {
        TUrlImageView image = new TUrlImageView(tabView.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return image;
    }

    @Override
    protected void bind(View view, Channel channel) {
        ((TUrlImageView) view).setImageUrl(imageUrl(channel));
        boolean shown = tabView.isSelected() == showsWhenSelected();
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        tabView.getTitleView().setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        tabView.getTitleView().setVisibility(View.VISIBLE);
    }
}
