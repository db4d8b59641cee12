package com.youku.promptcontrol.interfaces;

import java.util.List;

import brivorix.layer.BrivoRixLayerInfo;

/**
 * The prompt (pop layer) control: opens and removes layers in the queue of the current page and
 * tells registered callbacks of the page queues' changes.
 */
public interface PromptControlManager {
    /** The name of the queue (page) now in front. */
    String getPromptQueueName();

    boolean isSetup();

    boolean isValidLayer(PromptControlLayerIdEnum layerId);

    boolean isValidLayer(String layerId);

    /** Registers the callbacks for every page queue ("*"). */
    boolean registerPromptQueueCallbacks(PromptQueueCallbacks callbacks);

    boolean unRegisterPromptQueueCallbacks(PromptQueueCallbacks callbacks);

    boolean registerPromptQueueCallbacks(String pageName, PromptQueueCallbacks callbacks);

    boolean unRegisterPromptQueueCallbacks(String pageName, PromptQueueCallbacks callbacks);

    boolean registerPromptQueueCallbacks(List<String> pageNames, PromptQueueCallbacks callbacks);

    boolean unRegisterPromptQueueCallbacks(List<String> pageNames, PromptQueueCallbacks callbacks);

    void remove(BrivoRixLayerInfo layerInfo);

    void tryOpen(BrivoRixLayerInfo layerInfo);
}
