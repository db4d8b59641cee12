package com.youku.upgc.dynamic.container.base.alvenia;

public class AlveniaBaseView {
    public AlveniaBaseView(android.view.View a0) {
    }
    private android.view.View renderView;
    public android.view.View getRenderView() {
        return renderView;
    }
}
