/*
 * Opens an image preview when the view is clicked. The referenced content's images are
 * JSON-encoded into the img_list query parameter of a fixed preview URI, which is then handed to
 * Nav with the clicked view's context.
 */
package app.home.comment;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.planet.postcard.adapter.CardImagesAdapterForNewCard;
import com.youku.planet.postcard.vo.RefrenceBean;

import app.format.PlanetUtils;

public final class ChatMsgController implements View.OnClickListener {

    public final RefrenceBean reference;

    public ChatMsgController(RefrenceBean reference) {
        this.reference = reference;
    }

    @Override
    public void onClick(View view) {
        // Any failure, such as a null reference or null content, is caught and ignored, so a click
        // never throws.
        try {
            Uri.Builder builder = Uri.parse("youku://planet/image_preview?mode=5&position=0").buildUpon();
            // appendQueryParameter percent-encodes the JSON string, so quotes and commas in the
            // URL list need no manual escaping.
            builder.appendQueryParameter("img_list",
                    PlanetUtils.toJsonString(CardImagesAdapterForNewCard.getImageUrls(reference.content.imgs)));

            final Uri schema = builder.build();
            Context context = view.getContext();
            new Nav(context).i(schema);
        } catch (Throwable e) {
        }
    }
}
