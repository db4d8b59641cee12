/*
 * Contract for renderers that bind a picture-text ad and expose its view.
 */
package app.feed.picturetext;

import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public interface PictureTextAdRenderer {
    View getView();

    void bind(PictureTextExpressAd ad);
}
