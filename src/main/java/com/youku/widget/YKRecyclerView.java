package com.youku.widget;

public class YKRecyclerView extends com.youku.arch.v2.view.OneRecyclerView {
    public YKRecyclerView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public YKRecyclerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public YKRecyclerView(android.content.Context a0) {
        super(a0);
    }
    /** The features (behaviour add-ons such as smooth scrolling) attached to this list. */
    public final java.util.List<Object> features = new java.util.ArrayList<>();

    public void addFeature(Object feature) {
        if (feature != null) {
            features.add(feature);
        }
    }

    /** Detaches every attached feature of this class. */
    public void removeFeature(Class<?> featureClass) {
        for (java.util.Iterator<Object> it = features.iterator(); it.hasNext(); ) {
            if (featureClass.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    private int verticalScrollOffset;
    public int getVerticalScrollOffset() {
        return verticalScrollOffset;
    }
}
