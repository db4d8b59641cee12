package com.youku.gaiax.container.birdge;

import android.content.Context;
import android.util.Log;

import app.alvenia.template.TemplateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgeBaseDistribution;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgePreviousBaseDistribution;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which template cards a business hands to its own distribution classes. A business registers a
 * config asset: a JSON object from template id to {"distribution": class name,
 * "previousDistribution": class name}; the classes are created on first use.
 */
public class GaiaXBridgeManager {
    private static final String TAG = "GaiaXBridgeManager";

    public static final GaiaXBridgeManager a = new GaiaXBridgeManager();

    /** Configs by template id. */
    public final Map<String, AlveNiaBridgeDistributionConfig> distributionConfigs = new ConcurrentHashMap<>();
    private final Set<String> configuredBiz = ConcurrentHashMap.newKeySet();

    public static GaiaXBridgeManager getInstance() {
        return a;
    }

    public static GaiaXBridgeManager c() {
        return a;
    }

    public void d(Context context, String biz, String assetPath) {
        loadDistributionConfig(context, biz, assetPath);
    }

    /** Reads biz's config asset; a missing or broken asset leaves biz without distributions. */
    public void loadDistributionConfig(Context context, String biz, String assetPath) {
        JSONObject configs;
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            configs = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, "no distribution config " + assetPath + " for " + biz, e);
            return;
        }
        if (configs == null) {
            return;
        }
        for (String templateId : configs.keySet()) {
            JSONObject entry = configs.getJSONObject(templateId);
            if (entry != null) {
                distributionConfigs.put(templateId, new AlveNiaBridgeDistributionConfig(biz,
                        entry.getString("distribution"), entry.getString("previousDistribution")));
            }
        }
        configuredBiz.add(biz);
    }

    public boolean isNeedBridgeDistribution(String biz) {
        return biz != null && configuredBiz.contains(biz);
    }

    /** The distribution of the first of the model's templates that has one, or null. */
    public AlveNiaBridgeBaseDistribution findDistribution(AlveNiaCommonModel model) {
        List templateInfos = model.getTemplateInfos();
        if (templateInfos == null) {
            return null;
        }
        for (Object item : templateInfos) {
            AlveNiaBridgeDistributionConfig config = distributionConfigs.get(((TemplateInfo) item).templateId);
            AlveNiaBridgeBaseDistribution distribution = config == null ? null : config.getDistributionTarget();
            if (distribution != null) {
                return distribution;
            }
        }
        return null;
    }

    /** One template's distribution classes, created once on first use. */
    public static class AlveNiaBridgeDistributionConfig {
        public final String biz;
        private final String distributionClass;
        private final String previousDistributionClass;
        private AlveNiaBridgeBaseDistribution distribution;
        private AlveNiaBridgePreviousBaseDistribution previousDistribution;

        public AlveNiaBridgeDistributionConfig(String biz, String distributionClass, String previousDistributionClass) {
            this.biz = biz;
            this.distributionClass = distributionClass;
            this.previousDistributionClass = previousDistributionClass;
        }

        public synchronized AlveNiaBridgeBaseDistribution getDistributionTarget() {
            if (distribution == null) {
                distribution = create(distributionClass, AlveNiaBridgeBaseDistribution.class);
            }
            return distribution;
        }

        public synchronized AlveNiaBridgePreviousBaseDistribution getPreviousDistributionTarget() {
            if (previousDistribution == null) {
                previousDistribution = create(previousDistributionClass, AlveNiaBridgePreviousBaseDistribution.class);
            }
            return previousDistribution;
        }

        private static <T> T create(String className, Class<T> type) {
            if (className == null || className.isEmpty()) {
                return null;
            }
            try {
                return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                Log.w(TAG, "cannot create distribution " + className, e);
                return null;
            }
        }
    }
}
