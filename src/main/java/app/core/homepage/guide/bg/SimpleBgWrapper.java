package app.core.homepage.guide.bg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A still background: the config's "bgImg" picture, or the app's own guide background without
 * one, filling the container.
 */
public class SimpleBgWrapper implements GuideBgWrapper {
    public TUrlImageView imageView;

    @Override
    public void attach(Context context, FrameLayout container, JSONObject config) {
        if (imageView == null) {
            imageView = new TUrlImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        String url = config == null ? null : config.getString("bgImg");
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.home_login_guide_bg);
        } else {
            imageView.setErrorImageResId(R.drawable.home_login_guide_bg);
            imageView.setImageUrl(url);
        }
        imageView.setVisibility(View.GONE);
        container.addView(imageView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}
