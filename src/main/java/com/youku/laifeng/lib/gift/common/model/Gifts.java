/*
 * Holds the gift catalogue as a lazily created, process-wide singleton: five untyped gift lists
 * plus a concurrent map from string keys to show-resource records of id, link and time. Callers
 * reach the one shared object through getInstance and read or replace its public fields directly.
 */
package com.youku.laifeng.lib.gift.common.model;

import app.common.helpers.MiscUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Gifts {

    public List<?> normalGifts = MiscUtils.newList();
    public List<?> luxuryGifts = MiscUtils.newList();
    public List<?> specialGifts = MiscUtils.newList();
    public List<?> bannerGifts = MiscUtils.newList();
    public List<?> luckyGifts = MiscUtils.newList();

    /**
     * ConcurrentHashMap, so threads sharing the singleton can read and write entries without extra
     * locking, though null keys or values are rejected.
     */
    public Map<String, BeanShowResources> showResources = new ConcurrentHashMap<>();

    public static class BeanShowResources implements Serializable {
        private String id;
        private String link;
        private String time;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }

        private BeanShowResources(String id, String link, String time) {
            this.id = id;
            this.link = link;
            this.time = time;
        }
    }

    /**
     * Volatile so that a thread seeing a non-null reference also sees a fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    public static volatile Gifts instance;
    public static final Object lock = new Object();

    //单例
    public static Gifts getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first to enter creates the object.
                if (instance == null) {
                    instance = new Gifts();
                }
            }
        }
        return instance;
    }
}
