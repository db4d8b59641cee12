/*
 * Single-method interface that hands out a BasicRequestBuilder from its implementer.
 */
package app.node.page;

import app.columbus.request.BasicRequestBuilder;

/**
 * node页面的RequestBuilder的提供者
 */
public interface ActivityRequestBuilderProvider {
    BasicRequestBuilder getActivityRequestBuilder();
}
