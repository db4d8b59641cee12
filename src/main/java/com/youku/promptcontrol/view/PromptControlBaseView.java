package com.youku.promptcontrol.view;

public class PromptControlBaseView {

    /** The pop-up request this view shows, linked to it before the view is set up. */
    public com.alibaba.poplayer.layermanager.PopRequest popRequest;
    /** The application the view was set up in; null until q. */
    public android.app.Application application;
    /** Set once the view's request has been put in the layer queue. */
    public boolean enqueued;

    public void setPopRequest(com.alibaba.poplayer.layermanager.PopRequest popRequest) {
        this.popRequest = popRequest;
    }

    /** Sets the view up for the request in the application. */
    public void q(android.app.Application application, com.alibaba.poplayer.layermanager.PopRequest popRequest) {
        this.application = application;
        this.popRequest = popRequest;
    }

    /** Told that the view's request is now in the layer queue. */
    public void m() {
        enqueued = true;
    }
}
