package app.main.middleware.provider.resource;

/** Performance switches of the pages: simple layouts, gif images and visual optimisations. */
public interface AppPerfProvider {

    boolean isInSimpleLayoutBlackList(int type);

    boolean isInSimpleLayoutPageBlackList(String pageName);

    boolean isOpenSimpleLayout();

    boolean isForbidGifImg();

    boolean isUseZalmeRexVisualOpti();
}
