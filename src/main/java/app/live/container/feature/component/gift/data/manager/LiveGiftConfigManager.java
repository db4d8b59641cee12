package app.live.container.feature.component.gift.data.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.model.gift.LiveGiftBean;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gifts of the live gift config by gift id (decimal text). The config is requested
 * (mtop.youku.live.platform.gift.config.get) when the manager is first used, and again after a
 * failed request.
 */
public class LiveGiftConfigManager {
    public static final String API = "mtop.youku.live.platform.gift.config.get";

    private static volatile LiveGiftConfigManager instance;

    public final Map<String, LiveGiftBean> giftMap = new ConcurrentHashMap<>();
    private volatile boolean requesting;
    private volatile boolean loaded;

    public static LiveGiftConfigManager getInstance() {
        if (instance == null) {
            synchronized (LiveGiftConfigManager.class) {
                if (instance == null) {
                    instance = new LiveGiftConfigManager();
                }
            }
        }
        instance.requestConfig();
        return instance;
    }

    /** Puts the gifts of the config's giftList into giftMap by id. */
    public void update(List<LiveGiftBean> gifts) {
        if (gifts == null) {
            return;
        }
        for (LiveGiftBean gift : gifts) {
            if (gift != null && gift.id != null) {
                giftMap.put(gift.id, gift);
            }
        }
        loaded = true;
    }

    private void requestConfig() {
        if (loaded || requesting) {
            return;
        }
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null) {
            return;
        }
        IRequest request = factory.createRequestWithMtop(API, "1.0", new HashMap<String, String>(), false, false);
        if (request == null) {
            return;
        }
        requesting = true;
        request.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                try {
                    if (response != null && response.isResponseSuccess()) {
                        JSONObject root = JSON.parseObject(response.getSource());
                        JSONObject data = root == null ? null : root.getJSONObject("data");
                        if (data != null) {
                            update(JSON.parseArray(data.getString("giftList"), LiveGiftBean.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    requesting = false;
                }
            }
        }, new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                requesting = false;
            }
        });
    }
}
