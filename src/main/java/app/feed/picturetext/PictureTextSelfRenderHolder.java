/*
 * Renderer that creates one self-render view per holder, hands each bound ad to it, and returns
 * that same view from getView.
 */
package app.feed.picturetext;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.youku.xadsdk.feedad.picturetext.picture.PictureTextSelfRenderView;

public class PictureTextSelfRenderHolder implements PictureTextAdRenderer {

    public final PictureTextSelfRenderView renderView;

    public final Context context;

    public PictureTextSelfRenderHolder(Context context) {
        this.context = context;
        renderView = new PictureTextSelfRenderView(context);
    }

    @Override
    public void bind(PictureTextExpressAd ad) {
        renderView.setAd(ad);
    }

    @Override
    public View getView() {
        return renderView;
    }
}
