package com.youku.gameadapter;

import game.adapter.StatisticMonitor;

/** The app's adapters for the mini-game engine. */
public class YKGameAdapter {
    /**
     * The app's monitor factory: once it is set as StatisticMonitor.factory, game monitors
     * report through the app monitor.
     */
    public interface MonitorFactory extends StatisticMonitor.StatisticMonitorFactory {
    }
}
