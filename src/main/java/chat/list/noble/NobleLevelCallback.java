package chat.list.noble;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.level.ChatNobleLevel;

import org.json.JSONObject;

public class NobleLevelCallback implements IRequestCallback {

    public final NobleLevelManager manager;

    public NobleLevelCallback(NobleLevelManager manager){
        this.manager = manager;
    }

    @Override
    public void onCallback(IResponse response) {
        try {
            // Only a "SUCCESS" code replaces the tables. Otherwise the values from the bundled
            // asset stay.
            if ("SUCCESS".equals(response.getRetCode())){
                String jsonStr = response.getSource();
                JSONObject jsonObject = new JSONObject(jsonStr).optJSONObject("data");
                JSONObject nobleLevels = jsonObject.optJSONObject("noble");
                // Any exception during parsing is caught below. A table cleared before the
                // exception stays empty, and loaded stays false.
                manager.nobleLevels.clear();
                manager.nobleLevels.putAll(manager.parseLevelMap(nobleLevels.toString(), ChatNobleLevel.class));
                JSONObject nobleCardLevels = jsonObject.optJSONObject("nobleCard");
                manager.nobleCardLevels.clear();
                manager.nobleCardLevels.putAll(manager.parseLevelMap(nobleCardLevels.toString(), ChatNobleLevel.class));
                // Set only after both tables have been refreshed.
                manager.loaded = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
