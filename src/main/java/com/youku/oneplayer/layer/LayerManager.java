package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player's layers: named containers stacked in the player container in the order they are
 * first asked for (later layers draw above earlier ones).
 */
public class LayerManager implements app.layer.ViewProvider<ViewGroup> {
    private final ViewGroup root;
    private final Map<String, Layer> layers = new LinkedHashMap<>();

    public LayerManager(ViewGroup root) {
        this.root = root;
    }

    /** The layer with this id, made and added to the player container on first use. */
    public synchronized Layer getLayer(String id, Context context) {
        Layer layer = layers.get(id);
        if (layer == null) {
            FrameLayout container = new FrameLayout(context);
            root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layer = new Layer(id, container);
            layers.put(id, layer);
        }
        return layer;
    }

    public static class Layer {
        private final String id;
        private final ViewGroup container;

        Layer(String id, ViewGroup container) {
            this.id = id;
            this.container = container;
        }

        public String getId() {
            return id;
        }

        public ViewGroup getUIContainer() {
            return container;
        }
    }
}
