/*
 * Holds a config object per namespace in memory and persists config JSON to preferences. The
 * constructor loads the saved namespace-to-JSON map from the "online_cfgs" preference, falling
 * back to an empty map. putCfg stores a config in memory and, when asked, rewrites the whole saved
 * map back to preferences. instantiateCfg creates a config object by reflection from the class
 * name the namespace carries.
 */
package app.orange;

import app.util2.DefinitionPrefs;
import app.util2.Logger2;
import app.util2.Preconditions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.yunos.tvhelper.support.api.OrangePublic;
import com.yunos.tvhelper.support.api.OrangePublic.IOCfg;

import java.util.HashMap;
import java.util.Map;

public class OrangeConfigStore {
    public static OrangeConfigStore instance;

    // <namespace <-> cfg obj>
    public Map<OrangePublic.OrangeNamespace, IOCfg> cfgMap = new HashMap<OrangePublic.OrangeNamespace, IOCfg>();
    // <namespace <-> cfg json>
    public Map<OrangePublic.OrangeNamespace, String> savedCfgJson;
    /**
     * Holds the single "online_cfgs" string with every saved namespace's JSON.
     */
    public DefinitionPrefs cache = new DefinitionPrefs("multiscreen_orange", 0);

    //
    // for singleton
    //

    public OrangeConfigStore() {
        Logger2.info(Logger2.tag(this), "hit");
        try {
            // A missing or empty value, or a JSONException, leaves the field null, and the check
            // below then replaces it with an empty map.
            this.savedCfgJson = JSON.parseObject(this.cache.getString("online_cfgs", ""),
                    new TypeReference<Map<OrangePublic.OrangeNamespace, String>>() {
                    });
        } catch (JSONException e) {
            Logger2.error("", "JSONException: " + e.toString());
        }
        if (null == this.savedCfgJson) {
            this.savedCfgJson = new HashMap<OrangePublic.OrangeNamespace, String>();
        }
    }

    public final IOCfg instantiateCfg(OrangePublic.OrangeNamespace namespace) {
        try {
            final Class<?> cls = Class.forName(namespace.mCls);
            // The class needs an accessible no-argument constructor. A class that is not an IOCfg
            // throws ClassCastException from asSubclass, which is not caught here, while the three
            // checked failures are logged and rethrown unchecked.
            return cls.asSubclass(IOCfg.class).newInstance();
        } catch (ClassNotFoundException e) {
            Logger2.error(Logger2.tag(this), "ClassNotFoundException: " + e.toString());
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Logger2.error(Logger2.tag(this), "IllegalAccessException: " + e.toString());
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            Logger2.error(Logger2.tag(this), "InstantiationException: " + e.toString());
            throw new RuntimeException(e);
        }
    }

    public final void putCfg(OrangePublic.OrangeNamespace namespace, IOCfg cfg, boolean syncCache) {
        Preconditions.check(null != cfg);
        Logger2.info(Logger2.tag(this), "hit, namespace: " + namespace + ", sync to cache: " + syncCache);
        this.cfgMap.put(namespace, cfg);
        if (syncCache) {
            // The whole map is serialized again on each synced put. With syncCache false, memory
            // and the saved cache can hold different configs for a namespace.
            this.savedCfgJson.put(namespace, JSON.toJSONString(cfg));
            // The write happens between beginEdit and endEdit, so both calls must stay paired
            // around it.
            this.cache.beginEdit();
            this.cache.putString("online_cfgs", JSON.toJSONString(this.savedCfgJson));
            this.cache.endEdit();
        }
    }
}
