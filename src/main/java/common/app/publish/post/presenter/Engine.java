package common.app.publish.post.presenter;

/** The presenter of a publish button: the view it hands the publish campaign to. */
public class Engine {
    public final PublishView view;

    public Engine(PublishView view) {
        this.view = view;
    }
}
