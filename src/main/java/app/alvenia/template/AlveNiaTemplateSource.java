/*
 * Exposes the engine's template stores to a studio: bundled assets, remote entities, in-memory
 * template info and a real-time source. Each single loader finds one template by biz and id and
 * copies its four files into a JSONObject under "template", with id, biz, version and a
 * templateType tag naming the store it came from. The list methods group templates by the key of
 * each store's map. updateRealTimeTemplate empties the shared caches and then stores the new
 * template in the real-time source. forwardToStudio sends data over the socket given to
 * setStudioSocket and does nothing until one is set.
 */
package app.alvenia.template;

import app.alvenia.studio.TemplateSource;
import app.alvenia.studio.template.remote.model.RemoteQueryParams;
import app.alvenia.studio.template.remote.model.TemplateEntity;

import c.a.i.h.v_2;
import c.a.i.h.z.a_2;
import c.a.i.i.b_2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.data.cache.GXTemplateInfoSource;
import com.alibaba.gaiax.template.GXTemplateInfo;
import com.alibaba.gaiax.utils.GXGlobalCache;
import com.youku.gaiax.impl.register.GXExtensionTemplateAssetsSource;
import com.youku.gaiax.impl.register.GXExtensionTemplateInfoSource;
import com.youku.gaiax.impl.register.GXExtensionTemplateRealTimeSource;
import com.youku.gaiax.impl.register.GXExtensionTemplateRemoteSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import o.e.f_2;

/**
 * Bridges the AlveNia template stores to the studio. Every loader returns an empty JSONObject, never
 * null, when the template is not found.
 */
public final class AlveNiaTemplateSource implements TemplateSource {
    /**
     * Null until setStudioSocket runs; while null, forwardToStudio silently drops its data.
     */
    public TemplateSource.StudioSocket studioSocket;

    @Override
    public void setStudioSocket(TemplateSource.StudioSocket studioSocket) {
        this.studioSocket = studioSocket;
    }

    @Override
    public JSONObject loadAssetsTemplate(String templateBiz, String templateId) {
        GXExtensionTemplateAssetsSource source = GXExtensionTemplateAssetsSource.d();
        JSONObject json = new JSONObject();
        // The lookup key combines source.b() with biz and id; a null result means the template is
        // not among the assets and leaves json empty.
        v_2 template = source.a(new GXTemplateEngine.l_2(source.b(), templateBiz, templateId));
        if (template != null) {
            Map<String, Object> templateObj = new JSONObject();
            // Every loader here builds these four entries the same way: index.json and
            // index.databinding pass through b_2.f, index.css through a_2.b.a, and index.js is
            // stored unchanged.
            templateObj.put("index.json", b_2.f(template.d));
            templateObj.put("index.css", a_2.b.a(template.e));
            templateObj.put("index.databinding", b_2.f(template.f));
            templateObj.put("index.js", template.g);
            json.put("template", templateObj);
            // Id, biz and version come from the loaded template itself, not from the arguments.
            json.put("templateId", template.a);
            json.put("templateBiz", template.b);
            json.put("templateVersion", template.c_4);
            json.put("templateType", "assets");
        }
        // json only gains keys in the branch above, so a found template is returned filled and a
        // miss gets a fresh empty object.
        if (!json.isEmpty()) {
            return json;
        }
        return new JSONObject();
    }

    @Override
    public JSONObject loadRemoteTemplate(String templateBiz, String templateId) throws IOException {
        GXExtensionTemplateRemoteSource source = GXExtensionTemplateRemoteSource.n();
        JSONObject json = new JSONObject();
        // The query takes its scope, filter and options from RemoteQueryParams; a null list is
        // treated like no match.
        List<TemplateEntity> entities = source.h(templateId, templateBiz, RemoteQueryParams.queryScope(), RemoteQueryParams.queryFilter(),
                RemoteQueryParams.queryOptions());
        TemplateEntity entity = null;
        if (entities != null) {
            // f_2.i picks the single entity used; if it yields null, the method returns an empty
            // object.
            entity = f_2.i(entities);
        }
        if (entity == null) {
            json = new JSONObject();
        } else {
            v_2 template = source.d(entity);
            Map<String, Object> templateObj = new JSONObject();
            templateObj.put("index.json", b_2.f(template.d));
            templateObj.put("index.css", a_2.b.a(template.e));
            templateObj.put("index.databinding", b_2.f(template.f));
            templateObj.put("index.js", template.g);
            json.put("template", templateObj);
            // Unlike the assets and memory loaders, id and biz echo the arguments here, and the
            // version comes from the entity rather than the built template.
            json.put("templateId", templateId);
            json.put("templateBiz", templateBiz);
            json.put("templateVersion", entity.getVersion());
            json.put("templateType", "remote");
        }
        return json;
    }

    @Override
    public Map<String, List<JSONObject>> getRemoteTemplateList() {
        GXExtensionTemplateRemoteSource source = GXExtensionTemplateRemoteSource.n();
        Map<String, List<JSONObject>> hashMap = new HashMap<>();
        // Keys of source.g are cast to String and values to Iterable of v_2, so entries of another
        // type throw ClassCastException. Each item holds only id, version and biz, with no file
        // contents; a key holding two templates yields a list of two items.
        for (Map.Entry<?, ?> entry : source.g.entrySet()) {
            List<JSONObject> arrayList = new ArrayList<>();
            for (v_2 template : (Iterable<v_2>) entry.getValue()) {
                JSONObject item = new JSONObject();
                item.put("templateId", template.a);
                item.put("templateVersion", template.c_4);
                item.put("templateBiz", template.b);
                arrayList.add(item);
            }
            hashMap.put((String) entry.getKey(), arrayList);
        }
        return hashMap;
    }

    @Override
    public JSONObject loadMemoryTemplate(String templateBiz, String templateId) {
        GXExtensionTemplateInfoSource source = GXExtensionTemplateInfoSource.d();
        // Two-level lookup: biz selects the inner map and id the template. A miss at either level
        // leaves gxTemplateInfo null and the result empty.
        ConcurrentHashMap<String, GXTemplateInfo> bizTemplates = source.d.get(templateBiz);
        GXTemplateInfo gxTemplateInfo = bizTemplates != null ? bizTemplates.get(templateId) : null;

        JSONObject json = new JSONObject();
        if (gxTemplateInfo != null) {
            v_2 template = gxTemplateInfo.g();
            Map<String, Object> templateObj = new JSONObject();
            templateObj.put("index.json", b_2.f(template.d));
            templateObj.put("index.css", a_2.b.a(template.e));
            templateObj.put("index.databinding", b_2.f(template.f));
            templateObj.put("index.js", template.g);
            json.put("template", templateObj);
            json.put("templateId", template.a);
            json.put("templateBiz", template.b);
            json.put("templateVersion", template.c_4);
            json.put("templateType", "memory");
        }

        return json;
    }

    @Override
    public Map<String, List<JSONObject>> getAssetsTemplateList() {
        // putAll keeps the iteration order of the map returned by e(), and the caller gets its own
        // outer map, so adding or removing keys does not touch the source's map.
        Map<String, List<JSONObject>> assetTemplateList = new LinkedHashMap<>();
        assetTemplateList.putAll(GXExtensionTemplateAssetsSource.d().e());
        return assetTemplateList;
    }

    @Override
    public Map<String, List<JSONObject>> getMemoryTemplateList() {
        GXExtensionTemplateInfoSource source = GXExtensionTemplateInfoSource.d();

        // Unlike the remote list, each item here carries the full file contents plus the "memory"
        // type tag. HashMap keeps no order of the biz keys.
        Map<String, List<JSONObject>> list = new HashMap<>();
        Set<Map.Entry<String, ConcurrentHashMap<String, GXTemplateInfo>>> sKeys = source.d.entrySet();

        for (Map.Entry<String, ConcurrentHashMap<String, GXTemplateInfo>>entry : sKeys) {
            String key = entry.getKey();
            Map<String, GXTemplateInfo> value = entry.getValue();

            List<JSONObject> oneOfList = new ArrayList<>();
            Set<Map.Entry<String, GXTemplateInfo>> valueSet = value.entrySet();
            for (Map.Entry<String, GXTemplateInfo>s : valueSet) {
                GXTemplateInfo itemInfo = s.getValue();
                v_2 itemTemplate = itemInfo.g();

                JSONObject item = new JSONObject();
                Map<String, Object> itemTemplateObj = new JSONObject();
                itemTemplateObj.put("index.json", b_2.f(itemTemplate.d));
                itemTemplateObj.put("index.css", a_2.b.a(itemTemplate.e));
                itemTemplateObj.put("index.databinding", b_2.f(itemTemplate.f));
                itemTemplateObj.put("index.js", itemTemplate.g);
                item.put("template", itemTemplateObj);
                item.put("templateId", itemTemplate.a);
                item.put("templateBiz", itemTemplate.b);
                item.put("templateVersion", itemTemplate.c_4);
                item.put("templateType", "memory");
                oneOfList.add(item);
            }

            list.put(key, oneOfList);
        }

        return list;
    }

    @Override
    public void forwardToStudio(JSONObject data) {
        // Reading the field once into a local means the null check and send use the same socket
        // even if setStudioSocket runs in between.
        StudioSocket studioSocket = this.studioSocket;
        if (studioSocket != null) {
            studioSocket.send(data);
        }
    }

    @Override
    public void updateRealTimeTemplate(String templateBiz, String templateId, JSONObject template) {
        GXExtensionTemplateRealTimeSource source = GXExtensionTemplateRealTimeSource.b.getValue();

        GXTemplateEngine.i();
        //clear all data source
        GXGlobalCache cache = GXGlobalCache.a();
        // Both maps of each cache are emptied completely, dropping entries for every biz and id,
        // not only the template being replaced.
        cache.d.clear();
        cache.c_4.clear();
        //GXTemplateInfoSource
        GXTemplateInfoSource source2 = GXTemplateInfoSource.b.getValue();
        source2.d.clear();
        source2.c.clear();
        //GXExtensionTemplateInfoSource
        GXExtensionTemplateInfoSource source3 = GXExtensionTemplateInfoSource.d();
        source3.d.clear();
        source3.c_4.clear();

        String index_json = template.getString("index.json");

        String index_css = template.getString("index.css");
        String index_databinding = template.getString("index.databinding");
        String index_js = template.getString("index.js");
        String index_mock = template.getString("index.mock");
        // The version is fixed at -1, and any file missing from the payload becomes an empty
        // string; for example, a payload with only index.json gets empty css, databinding and js.
        v_2 templateData = new v_2(templateId, templateBiz, -1, index_json == null ? "" : index_json, index_css == null ? "" : index_css, index_databinding == null ? "" : index_databinding, index_js == null ? "" : index_js);
        templateData.a("realtime");

        // Keyed by templateId alone, so a later update with the same id under another biz replaces
        // this entry.
        source.c.put(templateId, templateData);
    }
}
