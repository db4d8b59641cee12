/*
 * Holds one shared gift lookup table keyed by gift id, behind a lazily created singleton;
 * getInstance uses double-checked locking on the volatile field, and getGift returns null for an
 * unknown id.
 */
package c.q0.j2.e.d.gift;

import com.youku.live.dago.model.gift.LiveGiftBean;

import java.util.HashMap;
import java.util.Map;

public class GiftCache {

    public static volatile GiftCache instance = null;
    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }

    public Map<String, LiveGiftBean> gifts = new HashMap<>();

    public LiveGiftBean getGift(String giftId) {
        return gifts.get(giftId);
    }
}
