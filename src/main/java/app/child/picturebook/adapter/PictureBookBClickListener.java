/*
 * Turns a tap on a picture book B card into a native jump. Unless the holder's action is already
 * JUMP_TO_NATIVE, known action types are rewritten in place into a child picture book URI and
 * retyped as JUMP_TO_NATIVE. Any clickTimeStamp query value in the extra's URI is then refreshed
 * to the current time. Finally ActionRouter2 routes the action with the holder's service. Because
 * the rewrite changes the holder's action object, later taps see the native form and skip the
 * rewrite.
 */
package app.child.picturebook.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.child.picturebookb.view.ChildPictureItemBViewHolder;
import com.youku.arch.v2.pom.property.Extra;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Click listener for picture book B item cards.
 *
 * Handles three action types:
 * - JUMP_TO_BOOK_SERIES    → rewrites to series_v URI with native navigation
 * - JUMP_TO_BOOK_SERIES_V  → same rewrite as above
 * - JUMP_TO_PICTURE_READER → rewrites to picture detail URI with clickTimeStamp
 *
 * If the action URI carries a `clickTimeStamp` query param, it is replaced with
 * [System.currentTimeMillis()] before the action is dispatched.
 */
public class PictureBookBClickListener implements View.OnClickListener {

    public final ChildPictureItemBViewHolder holder;

    public PictureBookBClickListener(ChildPictureItemBViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Uri uri;
        // Actions that are already native skip the rewrite and go straight to the timestamp
        // refresh.
        if (!holder.action.type.equals("JUMP_TO_NATIVE")) {
            if (holder.action.type.equals("JUMP_TO_BOOK_SERIES")) {
                String seriesUrl = MiscUtils.newBuilder("youku://child/picture_book/series_v?bookSeriesId=").append(this.holder.action.value).toString();
                this.holder.action.extra.value = seriesUrl;
                this.holder.action.setValue(seriesUrl);
                this.holder.action.type = "JUMP_TO_NATIVE";
            }
            // The checks run one after another on the current type. After a rewrite the type is
            // JUMP_TO_NATIVE, so no later branch matches the same action again.
            if (this.holder.action.type.equals("JUMP_TO_BOOK_SERIES_V")) {
                String seriesUrl = MiscUtils.newBuilder("youku://child/picture_book/series_v?bookSeriesId=").append(this.holder.action.value).toString();
                this.holder.action.extra.value = seriesUrl;
                this.holder.action.setValue(seriesUrl);
                this.holder.action.type = "JUMP_TO_NATIVE";
            }
            if (this.holder.action.type.equals("JUMP_TO_PICTURE_READER")) {
                String readerUrl = MiscUtils.newBuilder("youku://child/picture_book/detail?pictureBookId=").append(this.holder.action.value).append("&clickTimeStamp=").append(System.currentTimeMillis()).toString();
                this.holder.action.extra.value = readerUrl;
                this.holder.action.setValue(readerUrl);
                this.holder.action.type = "JUMP_TO_NATIVE";
            }
        }
        Extra extra = this.holder.action.extra;
        String val = extra.value;
        // Only a non-empty value whose URI already carries clickTimeStamp is rebuilt; any other
        // value passes through unchanged.
        if (!TextUtils.isEmpty(val) && (uri = Uri.parse(val)).getQueryParameter("clickTimeStamp") != null) {
            // Parameters are copied into a HashMap so the query can be cleared and rebuilt. A
            // repeated name keeps only its first value, and the rebuilt query does not keep the
            // original parameter order.
            HashMap hashMap = new HashMap(4);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null) {
                for (String paramName : queryParameterNames) {
                    hashMap.put(paramName, uri.getQueryParameter(paramName));
                }
            }
            Uri.Builder builderBuildUpon = uri.buildUpon();
            builderBuildUpon.clearQuery();
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                if ("clickTimeStamp".equals(entry.getKey())) {
                    builderBuildUpon.appendQueryParameter("clickTimeStamp", String.valueOf(System.currentTimeMillis()));
                } else {
                    builderBuildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
            }
            val = builderBuildUpon.build().toString();
        }
        extra.value = val;
        ActionRouter2.route(this.holder.service, this.holder.action);
    }
}
