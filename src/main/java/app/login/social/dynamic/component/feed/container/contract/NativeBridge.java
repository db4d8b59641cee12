package app.login.social.dynamic.component.feed.container.contract;

/**
 * The container presenter of a common feed card as its sub presenters hold it
 * (CommonOuterContract$Presenter.setContainerPresenter); they cast it to the container's class.
 */
public interface NativeBridge {
}
