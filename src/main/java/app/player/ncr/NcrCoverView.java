/*
 * Lazily inflated view for the cover layout. On inflation it hides the root and keeps the cover
 * image view, which NcrCoverPlugin sets a URL on.
 */
package app.player.ncr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.layer.ViewProvider;

public class NcrCoverView extends LazyInflatedView {
    /**
     * Null until onInflate runs.
     */
    public TUrlImageView coverImage;

    public NcrCoverView(Context context, ViewProvider<ViewGroup> viewProvider, String str, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, str, R.layout.ncr_cover_layout, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        // The inflated root starts hidden, so inflating the view never shows the cover by itself.
        this.mInflatedView.setVisibility(View.GONE);

        this.coverImage = (TUrlImageView) view.findViewById(R.id.ncr_cover_img);
        TextView textView = (TextView) view.findViewById(R.id.ncr_cover_txt);
    }
}
