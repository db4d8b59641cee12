/*
 * Holds the per-PlayerContext priority threshold that decides which tips types may appear, plus a
 * fixed list of rule codes set when an instance is created. getInstance caches one instance per
 * context hashCode. shouldShow compares a type against threshold and, for types 100 and 101, also
 * consults NewFunctionTipsManager and TipsManager. NewFunctionTipsManager reads threshold when it
 * shows type 100.
 */
package player.tips.manager;

import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tips 显示规则，每个 PlayerContext 对应一个实例。
 */
public class PlayerTipsRules {

    public PlayerContext playerContext;

    public List<String> ruleCodes;

    /**
     * 当前优先级阈值，小于等于这个阈值的 Tips 不可以显示。
     */
    public int threshold = -1;

    /**
     * Creation and rule setup both happen inside the class lock, so the first caller for a context
     * gets a fully initialised instance.
     */
    public static PlayerTipsRules getInstance(PlayerContext playerContext) {
        synchronized (PlayerTipsRulesCache.class) {
            int hashCode = playerContext.hashCode();
            PlayerTipsRules tipsRules;
            if (PlayerTipsRulesCache.cache.containsKey(hashCode)) {
                tipsRules = PlayerTipsRulesCache.cache.get(hashCode);
            } else {
                tipsRules = new PlayerTipsRules();
                tipsRules.playerContext = playerContext;

                // 在此添加默认的各种规则。
                initDefaultRules(tipsRules);

                PlayerTipsRulesCache.cache.put(hashCode, tipsRules);
            }
            return tipsRules;
        }
    }

    /**
     * 判断当前优先级下，给定的 tipsType 是否适合出现
     */
    public boolean shouldShow(int tipsType) {

        // With the manager switch off, every type is allowed.
        if (!TipsManager.isEnabled()) {
            return true;
        }

        // 类型 100 和 101 还要求当前没有类型 100 的新功能引导 tips，并且不是全屏
        if (tipsType == 101 || tipsType == 100) {
            // A type must be strictly above threshold. With the default -1, every non-negative
            // type passes; with a threshold of 101, type 101 is rejected. Types 100 and 101
            // additionally fail while a type-100 guide is recorded or the player counts as full
            // screen.
            return tipsType > threshold
                    && NewFunctionTipsManager.getInstance(TipsManager.getInstance(playerContext).playerContext).tipsType != 100
                    && TipsManager.getInstance(playerContext).isNotFullScreen();

        } else {
            return tipsType > threshold;
        }
    }


    // tips 规则配置。
    public static void initDefaultRules(PlayerTipsRules mRules) {
        // 直接配置一些规则好了
        mRules.ruleCodes = new ArrayList<>();
        // Each call replaces ruleCodes with a new list of sixteen codes in this fixed order.
        mRules.ruleCodes.add("65");
        mRules.ruleCodes.add("68");

        mRules.ruleCodes.add("5");
        mRules.ruleCodes.add("6");
        mRules.ruleCodes.add("7");
        mRules.ruleCodes.add("8");
        mRules.ruleCodes.add("58");

        mRules.ruleCodes.add("66");
        mRules.ruleCodes.add("67");
        mRules.ruleCodes.add("69");
        mRules.ruleCodes.add("82");

        mRules.ruleCodes.add("71");

        mRules.ruleCodes.add("72");

        mRules.ruleCodes.add("73");

        mRules.ruleCodes.add("4");

        mRules.ruleCodes.add("84");
    }

    /**
     * 该类带有缓存池
     */
    public static class PlayerTipsRulesCache {

        /**
         * 缓存池
         */
        public static HashMap<Integer, PlayerTipsRules> cache = new HashMap<>();
    }
}
