/*
 * Holds the loading-cover materials parsed from a server response, together with the lazily
 * created network requests and the current screen mode. LoadingResponseCallback clears the list,
 * calls parseMaterials, then cacheImagesToDisk, and finally decides what to persist from the
 * result. The image listeners read fullScreen and exposureRequest from the same instance, and
 * setPlaceholderImage chooses the fallback logo when a cover fails.
 */
package player.cover.loading;

import android.text.TextUtils;
import android.widget.ImageView;

import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.playercover.MtopExposureRequest;
import com.youku.player2.plugin.playercover.MtopNewLoadingRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import image.loader.ImageLoader;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

public class LoadingDataManager {

    /**
     * Written by PlayerCoverView's layout methods even while hidden, and read when choosing the
     * tracking spm.
     */
    public boolean fullScreen = false;

    /**
     * Stays null until the first material of type 18 is parsed. The response callback clears it
     * between responses rather than nulling it.
     */
    public List<LoadingMaterial> materials;

    public MtopExposureRequest exposureRequest;

    public MtopNewLoadingRequest loadingRequest;

    /**
     * Reads each material's materialValue as a JSON object and requests its "url" through the
     * shared ImageLoader with fetch(), without a target view.
     */
    public static void cacheImagesToDisk(LoadingDataManager manager){
        List<LoadingMaterial> materials = manager.materials;
        if(null != materials){
            for(LoadingMaterial item : materials){
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LoadingDataManager", "item  : " + item);
                }
                String materialValue = item.materialValue;
                // Entries without a value are skipped, as are URLs not starting with "http"; both
                // http and https pass that prefix check.
                if(TextUtils.isEmpty(materialValue)){
                    continue;
                }
                try{
                    JSONObject jb = new JSONObject(materialValue);
                    if(jb.has("url")){
                        String url = jb.getString("url");
                        if(TextUtils.isEmpty(url) || !url.startsWith("http")){
                            continue;
                        }
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("LoadingDataManager", "cache to disk : " + url);
                        }
                        ImageLoader.instance().load(url).fetch();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends to the existing list, so callers must clear it first to avoid duplicates. Only items
     * with materialType 18 are kept.
     */
    public final void parseMaterials(JSONArray array){
        try{
            // A null or empty array leaves materials untouched.
            if(null == array || array.length() <= 0){
                return;
            }
            for(int i = 0, len = array.length(); i < len; i ++){
                LoadingMaterial item = parseMaterial(array.getJSONObject(i));
                if(null != item && 18 == item.materialType){
                    if(null == materials){
                        materials = new ArrayList<>();
                    }
                    materials.add(item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Missing keys leave Java defaults (0, null, false). So an object without materialType ends up
     * with type 0 and is dropped by parseMaterials. A value of the wrong type throws, and the
     * method then returns null.
     */
    public final LoadingMaterial parseMaterial(JSONObject jb){
        try{
            LoadingMaterial loadingMaterial = new LoadingMaterial();
            if(jb.has("materialType")){
                loadingMaterial.materialType = jb.getInt("materialType");
            }
            if(jb.has("materialValue")){
                loadingMaterial.materialValue = jb.getString("materialValue");
            }
            if(jb.has("materialShowId")){
                loadingMaterial.materialShowId = jb.getString("materialShowId");
            }
            if(jb.has("materialId")){
                loadingMaterial.materialId = jb.getInt("materialId");
            }
            if(jb.has("targetType")){
                loadingMaterial.targetType = jb.getInt("targetType");
            }
            if(jb.has("targetValue")){
                loadingMaterial.targetValue = jb.getString("targetValue");
            }
            if(jb.has("gray")){
                loadingMaterial.gray = jb.getBoolean("gray");
            }
            if(jb.has("metaId")){
                loadingMaterial.metaId = jb.getString("metaId");
            }
            if(jb.has("scm")){
                loadingMaterial.scm = jb.getString("scm");
            }
            if(jb.has("trackInfo")){
                loadingMaterial.trackInfo = jb.getString("trackInfo");
            }
            return loadingMaterial;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With the logo hidden, the image is cleared. At inflate time the default logo is used
     * regardless of account. Later calls, such as after a failed load, pick the VIP logo when
     * isVipType("1") holds.
     */
    public final void setPlaceholderImage(ImageView view, boolean showAtInflate){
        if(LoginHelper.isLogoHidden()){
            view.setImageDrawable(null);
        }else{
            if(showAtInflate){
                view.setImageResource(R.drawable.plugin_player_loading_logo);
            }else{
                if(LoginHelper.isVipType("1")){
                    view.setImageResource(R.drawable.plugin_loading_vip_logo);
                }else{
                    view.setImageResource(R.drawable.plugin_player_loading_logo);
                }
            }
        }
    }
}
