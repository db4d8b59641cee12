package com.app.unic.render;

/** What a render client is made with: the page url and the engine chosen for it. */
public class RenderParams {
    public final String url;
    public final String renderType;

    public RenderParams(String url, String renderType) {
        this.url = url;
        this.renderType = renderType;
    }
}
