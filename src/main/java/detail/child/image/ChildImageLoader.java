/*
 * Loads a URL into a TUrlImageView with the CHILD Phenix config, showing a placeholder while
 * loading and on error. A success listener removes the placeholder foreground. A failure listener
 * reloads once, using a view tag so that repeated failures do not loop.
 */
package detail.child.image;

import android.text.TextUtils;

import app.env.AppEnv;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import com.hihonor.youku.video.R;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.phenix.PhenixConfig;

public class ChildImageLoader {
    public static void loadImage(String url, TUrlImageView imageView, int placeHolderDrawableId) {
        boolean isGifShouldBeCut = AppEnv.debug;
        loadImageWithOptions(url, imageView, placeHolderDrawableId, false, false);
    }

    public static void loadImageWithOptions(final String url, final TUrlImageView imageView, final int placeHolderDrawableId,
                                            final boolean isOnlyFromCache, final boolean isAnimateDisabled) {
        boolean isGifShouldBeCut = AppEnv.debug;
        if(imageView == null)
            return ;
        // With an empty URL, the placeholder becomes the image, and no listeners or request are
        // set up.
        if(TextUtils.isEmpty(url)){
            imageView.setImageResource(placeHolderDrawableId);
            return;
        }
        imageView.succListener(new b_2() {
            @Override
            public boolean onHappen(e_2 event) {
                g_2 event1 = (g_2) event;
                // Clears the placeholder only when the cast event is non-null, its c is non-null
                // and its g flag is false; otherwise the placeholder stays.
                if(event1 != null && event1.c != null && !event1.g){
                    boolean isGifShouldBeCut = AppEnv.debug;
                    imageView.setPlaceHoldForeground(null);
                }
                return false;
            }
        });
        imageView.failListener(new b_2() {
            @Override
            public boolean onHappen(e_2 event) {
                a_2 imageFailEvent = (a_2) event;
                // retry only once; the tag marks that a retry was already made
                if(imageView.getTag(R.id.dchild_glide_retry) == null) {
                    boolean isGifShouldBeCut = AppEnv.debug;
                    // Nothing in this class clears this tag, so later failures on the same view
                    // skip the retry.
                    imageView.setTag(R.id.dchild_glide_retry, "failed_tag");

                    // The retry registers both listeners again and requests the same URL with the
                    // same flags.
                    loadImageWithOptions(
                        url,
                        imageView,
                        placeHolderDrawableId,
                        isOnlyFromCache,
                        isAnimateDisabled
                    );
                }
                return false;
            }
        });
        // The placeholder covers the view as a foreground while loading and is used as the error
        // image if loading fails.
        imageView.setPlaceHoldForeground(imageView.getResources().getDrawable(placeHolderDrawableId));
        imageView.setErrorImageResId(placeHolderDrawableId);
        PhenixConfig config = PhenixConfig.CHILD;

        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(config.bizId));
        if(!TextUtils.isEmpty(null)) {
            sb.append("_sp:");
            sb.append((String) null);
        }
        if(!TextUtils.isEmpty(null)) {
            sb.append("_sc:");
            sb.append((String) null);
        }
        if(!TextUtils.isEmpty(null)) {
            sb.append("_ti:");
            sb.append((String) null);
        }
        // The strategy uses the CHILD bizName and a key built from its bizId, with builder field a
        // set to true before a() builds it.
        ImageStrategyConfig.b_2 builder = new ImageStrategyConfig.b_2(config.bizName, sb.toString());
        builder.a = true;
        imageView.setStrategyConfig(builder.a());
        // The URL is set last, so the listeners, placeholder and strategy are already in place
        // when it is applied.
        imageView.setImageUrl(url);
    }
}
