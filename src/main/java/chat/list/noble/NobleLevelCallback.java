/*
 * Handles the level-config response requested by NobleLevelManager. On a SUCCESS return code it
 * parses the noble and nobleCard tables from data, replaces both of the manager's maps, and marks
 * the manager loaded. Any other return code leaves the manager unchanged.
 */
package chat.list.noble;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.level.ChatNobleLevel;

import org.json.JSONObject;

import java.util.Map;

public class NobleLevelCallback implements IRequestCallback {

    public final NobleLevelManager manager;

    public NobleLevelCallback(NobleLevelManager manager){
        this.manager = manager;
    }

    @Override
    public void onCallback(IResponse response) {
        try {
            // The return code is compared exactly, so any other value, including a null one, skips
            // parsing.
            if ("SUCCESS".equals(response.getRetCode())){
                String jsonStr = response.getSource();
                JSONObject jsonObject = new JSONObject(jsonStr).optJSONObject("data");
                JSONObject nobleLevels = jsonObject.optJSONObject("noble");
                // Any exception during parsing is caught below. Both tables are parsed before
                // either is cleared; if parsing fails they keep their values, and loaded stays false.
                JSONObject nobleCardLevels = jsonObject.optJSONObject("nobleCard");
                Map parsedNobleLevels = manager.parseLevelMap(nobleLevels.toString(), ChatNobleLevel.class);
                Map parsedNobleCardLevels = manager.parseLevelMap(nobleCardLevels.toString(), ChatNobleLevel.class);
                // parseLevelMap returns null on its own parse failure, so both tables must parse
                // before either map is touched; one map is never replaced without the other.
                if (parsedNobleLevels != null && parsedNobleCardLevels != null) {
                    manager.nobleLevels.clear();
                    manager.nobleLevels.putAll(parsedNobleLevels);
                    manager.nobleCardLevels.clear();
                    manager.nobleCardLevels.putAll(parsedNobleCardLevels);
                    // Set only here, after both maps hold the network values.
                    manager.loaded = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
