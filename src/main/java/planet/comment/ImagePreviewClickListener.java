package planet.comment;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.format.PlanetUtils;
import com.taobao.android.nav.Nav;
import com.youku.planet.postcard.vo.RefrenceBean;
import com.youku.planet.postcard.vo.subvo.PicResVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the images of a quoted comment in the image preview page, from the first one, the same way
 * the comment card's image grid opens it.
 */
public class ImagePreviewClickListener implements View.OnClickListener {
    public final RefrenceBean reference;

    public ImagePreviewClickListener(RefrenceBean reference) {
        this.reference = reference;
    }

    @Override
    public void onClick(View v) {
        if (reference == null || reference.content == null) {
            return;
        }
        open(v.getContext(), reference.content.imgs, 0);
    }

    /**
     * Opens the images in the image preview page at position; placeholders are left out. Nothing
     * happens without images.
     */
    public static void open(Context context, List<PicResVO> images, int position) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        for (PicResVO image : images) {
            if (image != null && !image.mIsPlaceHolder) {
                imageUrls.add(image.getImageUrl());
            }
        }
        Uri uri = Uri.parse("youku://planet/image_preview")
                .buildUpon()
                .appendQueryParameter("img_list", PlanetUtils.toJsonString(imageUrls))
                .appendQueryParameter("mode", String.valueOf(5))
                .appendQueryParameter("position", String.valueOf(position))
                .build();
        new Nav(context).i(uri);
    }
}
