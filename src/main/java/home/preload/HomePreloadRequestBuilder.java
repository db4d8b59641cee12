/*
 * Preload request builder that inherits all behaviour from BasicRequestBuilder unchanged.
 */
package home.preload;

import app.columbus.request.BasicRequestBuilder;

public class HomePreloadRequestBuilder extends BasicRequestBuilder {
}
