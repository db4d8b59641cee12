/*
 * Lazily inflated overlay layout for the full-screen intro; onInflate binds the container,
 * background image, function button and close button that the plugin fills and wires.
 */
package player.fullintro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;

public class FullIntroView extends LazyInflatedView {
    public FrameLayout containerLayout;
    public TUrlImageView bgImage;
    public ImageView functionButton;
    public ImageView closeButton;

    public FullIntroView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId) {
        super(context, viewProvider, layerId, R.layout.common_full_intro_plugin_ly);
    }

    @Override
    public void onInflate(View view) {
        this.containerLayout = (FrameLayout) view.findViewById(R.id.common_full_intro_view_container_id);
        this.bgImage = (TUrlImageView) view.findViewById(R.id.intro_bg_img);
        this.functionButton = (ImageView) view.findViewById(R.id.function_btn);
        this.closeButton = (ImageView) view.findViewById(R.id.close_btn);
    }

    @Override
    public void show() {
        super.show();
        // A no-op listener makes the container clickable, so taps on the overlay are consumed
        // instead of reaching views below; this relies on onInflate having run by this point.
        this.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        // Hide can be called before the layout is ever inflated, while containerLayout is still
        // null.
        if (this.containerLayout != null) {
            this.containerLayout.setOnClickListener(null);
        }
    }
}
