/*
 * Basic player lifecycle: an id, prepare, listener registration and release. Its nested Listener
 * is what BasePlayer notifies on timeline changes and updates, on start, and when a period is
 * replaced.
 */
package player.core;

public interface Player {


    String getPlayerId();

    void prepare();

    /**
     * 添加监听器
     */
    void addListener(Listener listener);

    void release();

    /**
     * BasePlayer calls onPeriodReplaced before the swap and onTimelineUpdated after it.
     */
    interface Listener {

        /**
         * 当时间线发生改变时
         *
         * @param sources 被改变是时间线
         */
        void onTimelineChanged(Player player, Timeline sources);

        /**
         * 当时间线信息变更时
         */
        void onTimelineUpdated(Timeline sources);

        void onStart();

        void onPeriodReplaced(int index, MediaPeriod mediaPeriod);
    }

}
