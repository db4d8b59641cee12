/*
 * A titled feed module that installs its own request builder and page loader, works out the code
 * used to parse its responses, and builds its components and title node. The constructor sets a
 * FeedRequestBuilder and posts a ScrollListenerTask. onRemove cancels a pending preload and posts
 * another ScrollListenerTask with true before the parent removal. FeedModuleLoader2, created in
 * initLoader, calls getMsCode on each page, and PreloadMoreTask requests the next page once the
 * last visible item reaches the end of the content adapter.
 */
package uc.feed.loader;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.module.title.TitleModule;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.fragment.FeedFragment;
import app.core.debug.api.config.DebugConfig;

import java.util.List;

public class UcFeedModule extends TitleModule {
    public RecyclerView.OnScrollListener scrollListener;
    public long lastLoadTime;
    public String msCode;
    public String extraInfo;
    /** The gateway API the module's pages are asked with, once found (see FeedRequestBuilder). */
    public String apiName;
    /**
     * One shared instance, so onRemove can remove exactly this runnable.
     */
    public PreloadMoreTask preloadTask = new PreloadMoreTask();

    public UcFeedModule(IContext context, Node node) {
        super(context, node);
        setRequestBuilder(new FeedRequestBuilder(this));
        getPageContext().getUIHandler().post(new ScrollListenerTask(this, false));
    }

    /**
     * Tries, in order, the cached field, the property's mscode, the bundle's "msCode", the data
     * adapter's "MS_CODES" when it is a String, and the concurrent map's "mscode", then falls back
     * to a fixed default. Only the property value is cached; the others are looked up again on
     * each call.
     */
    public String getMsCode() {
        if (!TextUtils.isEmpty(msCode)) {

            return msCode;
        }
        if (mProperty != null && !TextUtils.isEmpty(mProperty.mscode)) {
            msCode = mProperty.mscode;
            return msCode;
        }
        String code = getPageContext().getBundle().getString("msCode", null);

        if (TextUtils.isEmpty(code) && mDataAdapter != null) {
            Object ms = mDataAdapter.get("MS_CODES");
            if (ms instanceof String)
                code = (String) ms;
        }
        try {
            // Errors here, such as a non-String value failing the cast, are swallowed so the
            // default still applies.
            if (TextUtils.isEmpty(code) && getPageContext() != null && getPageContext().getConcurrentMap() != null) {
                String msCode2 = (String) getPageContext().getConcurrentMap().get("mscode");
                if (!TextUtils.isEmpty(msCode2)) {
                    code = msCode2;
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(code) ? "2019061000" : code;
    }

    @Override
    public void initLoader() {
        mModuleLoader = new FeedModuleLoader2(this);
    }

    @Override
    public ModuleComponent createComponent(ModuleCreateInfo<Node> componentInfo) throws Exception {
        return super.createComponent(componentInfo);
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        return super.getAdapters();
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    @Override
    public void onRemove() {
        // Drops a pending preload from the page handler so it does not run after removal.
        getPageContext().getHandler().removeCallbacks(preloadTask);
        getPageContext().getUIHandler().post(new ScrollListenerTask(this, true));
        super.onRemove();
    }

    /**
     * Creates the title node first, then appends one component per node at the end of mComponents,
     * using the property's children when the list is null or empty. A failing node is logged and
     * skipped, except in debug builds, where it is rethrown as a RuntimeException.
     */
    @Override
    public void createComponentsImp(List<Node> nodeList) {
        DebugModule.startCodeSegment("" + UcFeedModule.class.getSimpleName() + " " + this + " createComponents");
        handleTitleComponent();
        if (nodeList == null || nodeList.isEmpty()) {
            nodeList = getProperty().getChildren();
        }
        if (nodeList != null) {
            for (int i = 0; i < nodeList.size(); i++) {
                Node node = nodeList.get(i);
                ModuleCreateInfo componentInfo = new ModuleCreateInfo(mPageContext);
                componentInfo.type = node.getType();
                componentInfo.node = node;
                try {
                    ModuleComponent component = super.createComponent(componentInfo);
                    addComponent(mComponents.size(), component, false);
                } catch (Exception e) {
                    Logger2.logErrorWithTag("UcFeedModule",
                            MiscUtils.appendThrowable(e, new StringBuilder("createComponent exception ")));
                    if (DebugConfig.isDebug()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        DebugModule.endCodeSegment("" + UcFeedModule.class.getSimpleName() + " " + this + " createComponents");
    }

    /**
     * Adds a title only when none exists yet: a visible, non-empty header title gives a titled
     * node, otherwise a spacer is picked by index. Index 0 inside a FeedFragment whose isFeed is
     * true gets none.
     */
    @Override
    public void handleTitleComponent() {
        BasicModuleValue basicModuleValue = getProperty();
        if (isNoModuleTitle(basicModuleValue)) {
            return;
        }
        // 判断模块自带 header
        if (mTitleNode == null) {
            if (basicModuleValue != null && !basicModuleValue.isHiddenHeader && !TextUtils.isEmpty(basicModuleValue.title)) {
                createTitleNode(14902, basicModuleValue.title);
            } else {
                if (mIndex == 0 && getProperty() != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0) {
                    int firstChildType = getProperty().getChildren().get(0).type;
                }
                if (mIndex == 0 && getPageContext() != null && getPageContext().getFragment() != null
                        && getPageContext().getFragment() instanceof FeedFragment && ((FeedFragment) getPageContext().getFragment()).isFeed()) {
                    return;
                }
                if (getContainer() != null) {
                    if (hasAddFirstSpaceTitle()) {
                        // With a first space title, index 0 or below gets one spacer type and
                        // later modules the other; without it, only a non-zero index or a forced
                        // setting gets a spacer.
                        createTitleNode(mIndex <= 0 ? 14906 : 14903, null);
                    } else if (mIndex != 0 || forceShowSpaceTitle()) {
                        createTitleNode(14903, null);
                    }
                }
            }
        }
    }

    /**
     * A fragment whose class name contains HomeTabFragmentNewArch always reports more pages; any
     * other defers to the parent.
     */
    @Override
    public boolean hasNext() {
        if (getPageContext() != null && getPageContext().getFragment() != null && getPageContext().getFragment().getClass() != null) {
            final String fragName = getPageContext().getFragment().getClass().getName();
            if (getPageContext().getFragment().getClass().getName().contains("HomeTabFragmentNewArch")) {
                return true;
            }
        }
        return super.hasNext();

    }

    @Override
    public int getTitleType(int showTitleType) {
        return 14902;
    }

    public class PreloadMoreTask implements Runnable {

        /**
         * Compared with the content adapter's item count when the task runs.
         */
        public int lastVisiblePosition;

        @Override
        public void run() {
            getPageContext().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    Logger2.logVerbose("UcFeedModule", "preload more,  lastVisibleItemPosition: " + lastVisiblePosition + "; ItemCountOfContentAdapter: " + getContainer().getContentAdapter().getItemCount());
                    // 这里须加上一个判断，是否正在加载下一页，避免同时请求下一页
                    if (!mModuleLoader.isLoading() && (lastVisiblePosition + 1) >= getContainer().getContentAdapter().getItemCount()) {
                        // Reached only when no load is running and the last visible position is
                        // the final item, e.g. position 29 of 30 items.
                        loadMore();
                    }
                }
            });
        }

    }
}
