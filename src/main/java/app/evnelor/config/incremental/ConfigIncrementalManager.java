/*
 * Keeps an in-memory cache of config items that arrive incrementally for one namespace and config
 * type, and persists that cache after each change. InitConfigsTask turns raw config strings into
 * items through the listener and keeps those that pass the time and popup-count checks.
 * UpdateConfigTask applies one insert or delete action read from a JSON object. Both tasks edit
 * the cache on the AsyncTask worker thread through addToCache or deleteFromCache, which keep
 * indexIds in step with items and then hand items to the misc-info helper, the frequency store and
 * the incremental config file. When a task finishes, onPostExecute reports indexIds to the
 * listener on the main thread and clears the task's busy flag.
 */
package app.evnelor.config.incremental;

import android.os.AsyncTask;

import app.ui.helper.AppHelper;
import app.util.LogUtils;
import evnelor.storage.FrequencyStore;
import evnelor.storage.IncrementalConfigFileHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.info.PopMiscInfoFileHelper;
import com.alibaba.poplayer.trigger.AConfigManager$a;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.config.model.ConfigDeleteActionData;
import com.alibaba.poplayer.trigger.config.model.ConfigInsertActionData;
import com.alibaba.poplayer.utils.Monitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Monitor.TargetClass
public class ConfigIncrementalManager<ConfigTypeItem extends BaseConfigItem> {
    /**
     * Holds the index ids of the cached items. addToCache uses it to find replacements,
     * deleteFromCache rebuilds it from items, and both tasks report it to the listener when they
     * finish.
     */
    @Monitor.TargetField(name = "incremental_config_set")
    public Set<String> indexIds = new HashSet();
    /**
     * Cached items in insertion order. When addToCache replaces an item, the old item is removed
     * and the new one is appended at the end.
     */
    @Monitor.TargetField(name = "incremental_config_items")
    public List<ConfigTypeItem> items = new ArrayList();
    /**
     * Only InitConfigsTask.onPostExecute clears this flag, after it has reported to the listener.
     */
    public boolean initializing = false;
    /**
     * Every call casts this to AConfigManager$a, so the callback passed to the constructor must be
     * of that type.
     */
    public IncrementalConfigCallback<ConfigTypeItem> listener;
    /**
     * Update actions are applied only when their "namespace" string equals this value.
     */
    public final String namespace;
    /**
     * Chooses the frequency store after each cache change: 2 writes to pageFrequency, 3 writes to
     * viewFrequency, and any other value writes to neither. The value is also passed to both
     * persistence helpers.
     */
    public int configType;
    /**
     * Only UpdateConfigTask.onPostExecute clears this flag, after it has reported to the listener.
     */
    public boolean updating = false;
    /**
     * Set to true after each cache write. It is volatile so that a write made on the AsyncTask
     * worker thread is visible to other threads.
     */
    public volatile boolean dirty = false;

    /**
     * Builds the first cache contents from the raw config strings passed to execute.
     */
    public class InitConfigsTask extends AsyncTask<String, Void, List<ConfigTypeItem>> {
        @Override
        public List<ConfigTypeItem> doInBackground(String... strings) {
            try {
                List<ConfigTypeItem> tmpItems = new ArrayList();
                // A null argument array skips the cache write entirely, but onPostExecute still
                // runs and reports the unchanged indexIds.
                if (strings == null) {
                    return null;
                }
                String[] configs = strings;
                int count = strings.length;

                for (int index = 0; index < count; ++index) {
                    String config = configs[index];

                    try {
                        // Each string goes through the listener's b. A null result or a thrown
                        // error drops only that one string, and the error is logged with the raw
                        // config.
                        BaseConfigItem configItem = ((AConfigManager$a) listener).b(config);
                        if (configItem != null) {
                            configItem.json = config;
                            configItem.sourceType = 1;
                            // Items are filtered by AppHelper.isTimeValid and isPopupCountAllowed
                            // only here; inserts in UpdateConfigTask skip both checks.
                            if (AppHelper.isTimeValid(configItem) && AppHelper.isPopupCountAllowed(configItem)) {
                                tmpItems.add((ConfigTypeItem) configItem);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.logException(false, "InitConfigsTask.parse.error.config::{" + config + "}.}", e);
                    }
                }

                // Runs on the worker thread, so the cache and persistence writes are complete
                // before onPostExecute reports.
                ConfigIncrementalManager.addToCache(ConfigIncrementalManager.this, tmpItems);
                return tmpItems;
            } catch (Throwable e) {
                LogUtils.logException(false, "InitConfigsTask.doInBackground.error.", e);
                return null;
            }
        }

        @Override
        public void onPostExecute(List<ConfigTypeItem> data) {
            super.onPostExecute(data);
            ((AConfigManager$a) listener).a(1, "", indexIds);
            initializing = false;
        }
    }

    public class UpdateConfigTask extends AsyncTask<JSONObject, Void, Void> {
        @Override
        public Void doInBackground(JSONObject... jsonObjects) {
            try {
                // Only the first argument is read; any further JSON objects are ignored.
                JSONObject configActionData = jsonObjects[0];
                List<ConfigTypeItem> items = new ArrayList();
                // A missing namespace or action is logged. A different namespace, or an action
                // other than "insert" or "delete", is skipped without a log, and onPostExecute
                // still reports.
                if (configActionData != null && configActionData.getString("namespace") != null && configActionData.getString("action") != null) {
                    if (configActionData.getString("namespace").equals(namespace)) {
                        if (configActionData.getString("action").equals("insert")) {
                            ConfigInsertActionData data = configActionData.toJavaObject(ConfigInsertActionData.class);
                            // An insert payload that cannot be converted ends the task with no
                            // cache write.
                            if (data == null) {
                                return null;
                            }

                            BaseConfigItem configItem;
                            for (Object configObject : data.getConfigs()) {
                                String config = (String) configObject;
                                try {
                                    configItem = ((AConfigManager$a) listener).b(config);
                                    if (configItem != null) {
                                        configItem.json = config;
                                        configItem.sourceType = 1;
                                        items.add((ConfigTypeItem) configItem);
                                    }
                                } catch (Throwable e) {
                                    LogUtils.logException(false, "UpdateIncrementalConfigDataTask.parse.error.config::{" + config + "}.}", e);
                                }
                            }

                            ConfigIncrementalManager.addToCache(ConfigIncrementalManager.this, items);
                        } else if (configActionData.getString("action").equals("delete")) {
                            ConfigDeleteActionData data = configActionData.toJavaObject(ConfigDeleteActionData.class);
                            // deleteFromCache does nothing for a null payload, so a failed
                            // conversion leaves the cache and its stored copies as they were.
                            ConfigIncrementalManager.deleteFromCache(ConfigIncrementalManager.this, data);
                        }
                    }
                } else {
                    LogUtils.logError("configActionData == null || configActionData.getString(\"namespace\") == null || configActionData.getString(\"action\") == null");
                }
            } catch (Throwable e) {
                LogUtils.logException(false, "UpdateIncrementalConfigDataTask.doInBackground.error.", e);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void data) {
            super.onPostExecute(data);
            ((AConfigManager$a) listener).a(1, "", indexIds);
            updating = false;
        }
    }

    public ConfigIncrementalManager.InitConfigsTask initTask;
    public ConfigIncrementalManager.UpdateConfigTask updateTask;

    public ConfigIncrementalManager(String namespace, int configType, IncrementalConfigCallback<ConfigTypeItem> listener) {
        this.namespace = namespace;
        this.listener = listener;
        this.configType = configType;
    }

    /**
     * Merges configs into the cache in two passes and then persists. The first pass appends each
     * non-null item; when its id is already in indexIds, it first removes the earliest cached item
     * with that id. The second pass adds the new ids to indexIds. Example: indexIds {"a"}, items
     * [A1] and configs [A2, B] give items [A2, B] and indexIds {"a","b"}. Ids are added only after
     * the first pass, so two configs in one batch that share a new id are both kept. An error is
     * logged and keeps any changes made before it.
     */
    public static <ConfigTypeItem extends BaseConfigItem> void addToCache(ConfigIncrementalManager<ConfigTypeItem> thisTarget, List<ConfigTypeItem> configs) {
        try {
            Iterator iterator = configs.iterator();

            while(true) {
                BaseConfigItem configItem;
                do {
                    if (!iterator.hasNext()) {
                        iterator = configs.iterator();

                        while(true) {
                            do {
                                if (!iterator.hasNext()) {
                                    // Same persistence sequence as deleteFromCache: mark the cache
                                    // dirty, hand items to the misc-info helper, refresh the page
                                    // or view frequency store, then store items as this type's
                                    // incremental configs.
                                    thisTarget.dirty = true;
                                    PopMiscInfoFileHelper.b_2.a.h(thisTarget.items, thisTarget.configType, true);
                                    if (thisTarget.configType == 2) {
                                        FrequencyStore.FrequencyHolder.pageFrequency.putFrequencyInfos(thisTarget.items, true);
                                    } else if (thisTarget.configType == 3) {
                                        FrequencyStore.FrequencyHolder.viewFrequency.putFrequencyInfos(thisTarget.items, true);
                                    }

                                    IncrementalConfigFileHelper.IncrementalHelperHolder.instance.putIncrementalConfigs(thisTarget.configType, thisTarget.items);
                                    return;
                                }

                                configItem = (BaseConfigItem) iterator.next();
                            } while(configItem == null);

                            thisTarget.indexIds.add(configItem.indexID);
                        }
                    }

                    configItem = (BaseConfigItem) iterator.next();
                } while(configItem == null);

                // replace an already cached item with the same index id
                if (thisTarget.indexIds.contains(configItem.indexID)) {
                    Iterator itemIterator = thisTarget.items.iterator();

                    while(itemIterator.hasNext()) {
                        BaseConfigItem item = (BaseConfigItem) itemIterator.next();
                        // Stops at the first match, so each incoming item removes at most one old
                        // item.
                        if (item.indexID.equals(configItem.indexID)) {
                            itemIterator.remove();
                            break;
                        }
                    }
                }

                thisTarget.items.add((ConfigTypeItem) configItem);
            }
        } catch (Throwable e) {
            LogUtils.logException(false, "ConfigIncrementalManager.addCacheConfigSync.error.", e);
        }
    }

    /**
     * A null payload does nothing and persists nothing. Delete-all clears both collections.
     * Otherwise items are removed in up to three separate passes, by biz type, index id and uuid.
     * Each pass runs only when its list is non-empty, and it drops an item that matches any value
     * in that list. Null items are skipped by every pass. Example: items (x,1), (y,2), (z,3) as
     * (bizType, indexID), with bizTypes [x] and indexIDs [3], leave only (y,2).
     */
    public static <ConfigTypeItem extends BaseConfigItem> void deleteFromCache(ConfigIncrementalManager<ConfigTypeItem> thisTarget, ConfigDeleteActionData configDeleteActionData) {
        try {
            if (configDeleteActionData != null) {
                if (configDeleteActionData.isDeleteAll()) {
                    thisTarget.indexIds.clear();
                    thisTarget.items.clear();
                } else {
                    Iterator iterator;
                    BaseConfigItem item;
                    if (configDeleteActionData.getBizTypes() != null && !configDeleteActionData.getBizTypes().isEmpty()) {
                        iterator = thisTarget.items.iterator();

                        while(true) {
                            while(iterator.hasNext()) {
                                item = (BaseConfigItem) iterator.next();
                                if (item != null) {
                                    for (String bizType : configDeleteActionData.getBizTypes()) {
                                        if (item.bizType.equals(bizType)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                    if (configDeleteActionData.getIndexIDs() != null && !configDeleteActionData.getIndexIDs().isEmpty()) {
                        iterator = thisTarget.items.iterator();

                        while(true) {
                            while(iterator.hasNext()) {
                                item = (BaseConfigItem) iterator.next();
                                if (item != null) {
                                    for (String indexID : configDeleteActionData.getIndexIDs()) {
                                        if (item.indexID.equals(indexID)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                    if (configDeleteActionData.getUuids() != null && !configDeleteActionData.getUuids().isEmpty()) {
                        iterator = thisTarget.items.iterator();

                        while(true) {
                            while(iterator.hasNext()) {
                                item = (BaseConfigItem) iterator.next();
                                if (item != null) {
                                    for (String uuid : configDeleteActionData.getUuids()) {
                                        if (item.uuid.equals(uuid)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // rebuild the index id set from the remaining items
                    thisTarget.indexIds.clear();
                    Iterator remainingIterator = thisTarget.items.iterator();

                    // Rebuilding the whole set also drops the ids of items removed by biz type or
                    // uuid, which the passes above never touch in indexIds.
                    while(remainingIterator.hasNext()) {
                        ConfigTypeItem remaining = (ConfigTypeItem) remainingIterator.next();
                        thisTarget.indexIds.add(remaining.indexID);
                    }
                }

                // Also reached after delete-all, so an emptied cache is persisted as well.
                thisTarget.dirty = true;
                PopMiscInfoFileHelper.b_2.a.h(thisTarget.items, thisTarget.configType, true);
                if (thisTarget.configType == 2) {
                    FrequencyStore.FrequencyHolder.pageFrequency.putFrequencyInfos(thisTarget.items, true);
                } else if (thisTarget.configType == 3) {
                    FrequencyStore.FrequencyHolder.viewFrequency.putFrequencyInfos(thisTarget.items, true);
                }

                IncrementalConfigFileHelper.IncrementalHelperHolder.instance.putIncrementalConfigs(thisTarget.configType, thisTarget.items);
            }

        } catch (Throwable e) {
            LogUtils.logException(false, "ConfigIncrementalManager.deleteCacheConfigSync.error.", e);
        }
    }
}
