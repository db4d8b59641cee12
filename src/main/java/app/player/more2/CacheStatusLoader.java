/*
 * Sends one mtop request built from the given ids and parses the response's model object into a
 * VideoCacheConfig, kept in a public field. The field is written from the response callback, so it
 * reflects the latest successful response that arrived, not the latest call.
 */
package app.player.more2;

import android.text.TextUtils;

import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.player2.arch.mtop.MtopRequestImpl;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONObject;

public class CacheStatusLoader {

    /**
     * Null until a successful response arrives; a successful response without a model resets it to
     * null.
     */
    public VideoCacheConfig videoCacheConfig;

    public void requestCacheStatus(String playlistId, String showId, String vid, String albumId) {

        try {
            // Null or empty ids are left out, so only the given ids are sent; is_vip is always
            // sent as the string true or false.
            HashMap params = new HashMap();
            if (!TextUtils.isEmpty(playlistId))
                params.put("playlist_id", playlistId);
            if (!TextUtils.isEmpty(showId))
                params.put("show_id", showId);
            if (!TextUtils.isEmpty(vid))
                params.put("vid", vid);
            if (!TextUtils.isEmpty(albumId))
                params.put("albumId", albumId);

            params.put("is_vip", String.valueOf(VipUserService.Holder.INSTANCE.isVip()));

            MtopCallback callback = new MtopCallback() {
                @Override
                public void onFinished(MtopResult dto, Object cacheKey) {

                    MtopResponse response = dto.response;
                    // A failed API response leaves videoCacheConfig as it was.
                    if (response.isApiSuccess()) {

                        try {
                            JSONObject rootData = response.getDataJsonObject();
                            // An inner data object is unwrapped when present, so model is looked
                            // up either at the top level or one level down.
                            if (rootData != null && rootData.has("data")) {
                                rootData = rootData.getJSONObject("data");
                            }

                            // The field is cleared before parsing, so a model that fails to parse
                            // leaves it null rather than holding an older config.
                            videoCacheConfig = null;
                            if (rootData != null && rootData.has("model")) {
                                JSONObject modelJsonObj = rootData.getJSONObject("model");
                                videoCacheConfig = VideoCacheConfig.parse(modelJsonObj);

                                if (Logger2.debugEnabled && videoCacheConfig != null)
                                    Logger2.debug("CacheStateManager", "mVideoCacheConfig : " + JSON.toJSONString(videoCacheConfig));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            MtopRequestImpl request = new MtopRequestImpl(null);
            request.mParams = params;
            request.API_NAME = "mtop.youku.pixiu.downloadstatus.load";
            request.VERSION = "1.0";
            request.NEED_ECODE = false;
            request.mMtopListener = callback;

            request.doRequet();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
