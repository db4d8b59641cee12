/*
 * Hops onto the page's DOM thread and calls replaceModule2 for the owner's currentIndex as read
 * when it runs, not when constructed.
 */
package app.page.loader;

public class PostToDomTask implements Runnable {
    public final MultiFeedModule owner;

    public PostToDomTask(MultiFeedModule feedModule) {
        owner = feedModule;
    }

    @Override
    public void run() {
        owner.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                MultiFeedModule.replaceModule2(owner, owner.currentIndex);
            }
        });
    }
}
