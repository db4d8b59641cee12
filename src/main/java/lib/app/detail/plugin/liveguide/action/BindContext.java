package lib.app.detail.plugin.liveguide.action;

/** What a live guide row is bound within: its host (the guide panel showing the rows). */
public class BindContext {
    public final Object host;

    public BindContext(Object host) {
        this.host = host;
    }

    public Object getHost() {
        return host;
    }
}
