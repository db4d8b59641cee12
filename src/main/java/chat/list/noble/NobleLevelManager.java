/*
 * Holds two string-keyed tables of ChatNobleLevel, one for noble levels and one for noble-card
 * levels, shared through a lazily created singleton. The constructor first fills both from a
 * bundled asset, then requests the same config over the network. NobleLevelCallback later replaces
 * both tables when that request succeeds. parseLevelMap turns a JSON object into a key-to-object
 * map and serves both sources.
 */
package chat.list.noble;

import com.alibaba.fastjson.JSON;
import app.live.util.LiveUtils;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.level.ChatNobleLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleLevelManager {
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly built
     * instance to another thread.
     */
    public static volatile NobleLevelManager instance;

    public final Map<String, ChatNobleLevel> nobleLevels = new HashMap<>();
    public final Map<String, ChatNobleLevel> nobleCardLevels = new HashMap<>();

    /**
     * Still false when the constructor checks it, so a network request is issued on construction.
     */
    public boolean loaded = false;

    /**
     * The unlocked null check avoids taking the lock once the instance exists; the second check
     * inside the lock stops two threads from both creating one.
     */
    public static NobleLevelManager getInstance(){
        if (instance == null){
            synchronized (NobleLevelManager.class){
                if (instance == null){
                    instance = new NobleLevelManager();
                }
            }
        }
        return instance;
    }

    public NobleLevelManager(){
        String levelsStr = LiveUtils.readAssetAsString("lf_chat_level_template.json");
        try {
            // If the asset lacks "noble", get throws JSONException and the catch below skips
            // nobleCard too, so both tables stay empty until the network replaces them.
            String nobleLevels = new JSONObject(levelsStr).get("noble").toString();
            this.nobleLevels.clear();
            this.nobleLevels.putAll(parseLevelMap(nobleLevels, ChatNobleLevel.class));
            String nobleCardLevels = new JSONObject(levelsStr).get("nobleCard").toString();
            this.nobleCardLevels.clear();
            this.nobleCardLevels.putAll(parseLevelMap(nobleCardLevels, ChatNobleLevel.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!loaded){
            IRequest request = Dsl.getService(IRequestFactory.class)
                    .createRequestWithMtop("mtop.youku.laifeng.base.level.config.get", "1.0", null, true, false);
            // With no request object there is no network update, and the tables keep their asset
            // values.
            if (request != null) {
                request.async(new NobleLevelCallback(this));
            }
        }
    }

    /**
     * Each key's value is read as JSON text and parsed by fastjson into clazz, so an object with
     * key "1" yields a map entry "1" pointing to one parsed instance. Any failure returns null
     * instead of a partial map.
     */
    public final <M> Map<String, M> parseLevelMap(String levelsStr, Class<M> clazz){
        try {
            JSONObject jsonObject = new JSONObject(levelsStr);
            Iterator<String> keys = jsonObject.keys();
            Map<String, M> levels = new HashMap<>();
            while (keys.hasNext()){
                String key = keys.next();
                String level = jsonObject.getString(key);
                levels.put(key, JSON.parseObject(level, clazz));
            }
            return levels;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
