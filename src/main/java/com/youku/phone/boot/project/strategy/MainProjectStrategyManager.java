package com.youku.phone.boot.project.strategy;

import app.boot.task.BootProviderFactory;

import boot.project.strategy.StrategyFactory;

/**
 * Hands the main boot projects the factory of their task sets.
 */
public class MainProjectStrategyManager {
    public static final MainProjectStrategyManager instance = new MainProjectStrategyManager();

    private final BootProviderFactory factory = new StrategyFactory();

    public BootProviderFactory getProjectStrategyFactory() {
        return factory;
    }
}
