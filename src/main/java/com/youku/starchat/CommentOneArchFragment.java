package com.youku.starchat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.app.arch.page.common.track.OneArchPageUt;
import com.hihonor.youku.video.R;
import com.youku.arch.page.BaseFragment;
import com.youku.comment.archv2.parser.CommentItemParser;
import com.youku.uikit.utils.IntentParams;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.columbus.request.BasicRequestBuilder;
import app.core.arch.RequestBuilder;
import app.core.stats.StatsReporter;
import app.detail.switches.DetailIntentParser;
import app.page.callback.PageLoader;

/**
 * Base of the one-arch comment lists: what the list is about (app key and secret, the commented
 * object, video, show, topic, circle, node) comes from the arguments in onCreate, goes into every
 * request of the page, and the page is reported under the name and spm its subclass sets.
 */
public abstract class CommentOneArchFragment extends BaseFragment {

    /** Keys of a load's map that steer the loader itself and are not sent as request fields. */
    private static final Set<String> LOADER_KEYS = new HashSet<>(Arrays.asList(
            "index", "cache", "requestStrategy", "bundle", "reqId", "key", "refreshFeed", "routeParams"));

    public String mAppKey;
    public String mAppSecret;
    public String mObjectCode;
    public int mObjectType;
    public String mVideoId;
    public String mShowId;
    public int mContentType;
    public long mTopicId;
    public int mTopicType;
    public String mCircleId;
    public String mSourceFrom;
    public String mNodeKey;

    /** The page view report: name and spm set through setPageInfo. */
    public OneArchPageUt mFragmentHelper;

    /** The page's loader; set in onCreate. */
    public PageLoader mLoader;

    /** The API the list is requested from. */
    public abstract String getApiName();

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new CommentRequestBuilder(this);
    }

    /** The comment cards' table, under the name SocialConfigTable gives it. */
    @Override
    public String getConfigPath() {
        return "://YoukuPlanetPlayerComment/raw/common_planet_component_comment_config";
    }

    /** The default config, with the comments parsed into the values the comment cards read. */
    @Override
    public void initConfigManager() {
        super.initConfigManager();
        mConfigManager.getParserGroup(3).parsers.put(0, new CommentItemParser());
    }

    /** The list: a refresh layout holding the recycler view. */
    @Override
    public View getPreContentView(ViewGroup contentView) {
        return DetailIntentParser.createPlayerContainerView(getContext());
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.refresh_layout;
    }

    /**
     * The base page names its delegates and task group after the page on attach, before onCreate
     * sets the report name: until then the page goes by its class name.
     */
    @Override
    public void onAttach(Context context) {
        String name = getPageName();
        getPageContext().setPageName(name != null ? name : getClass().getSimpleName());
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoader = getPageContainer().getPageLoader();
        mFragmentHelper = new OneArchPageUt(getContext());
        Bundle args = getArguments();
        IntentParams intentParams;
        // A serialized IntentParams is preferred; otherwise the raw arguments are wrapped.
        if (args != null && args.getSerializable("data_intent_params121") instanceof IntentParams) {
            intentParams = (IntentParams) args.getSerializable("data_intent_params121");
        } else {
            intentParams = new IntentParams(args);
        }
        handleParamsWhenOnCreate(intentParams);
    }

    /** Reads the list's request fields from the arguments. */
    public void handleParamsWhenOnCreate(IntentParams intentParams) {
        mAppKey = intentParams.getString("appKey");
        mAppSecret = intentParams.getString("appSecret");
        mObjectCode = intentParams.getString("objectCode");
        mObjectType = intentParams.getInt("objectType", mObjectType);
        mVideoId = intentParams.getString("videoId");
        mShowId = intentParams.getString("showId");
        mContentType = intentParams.getInt("contentType", mContentType);
        mTopicId = intentParams.getLong("topicId", mTopicId);
        mTopicType = intentParams.getInt("topicType", mTopicType);
        mCircleId = intentParams.getString("circleId");
        mSourceFrom = intentParams.getString("sourceFrom");
        mNodeKey = intentParams.getString("nodeKey");
    }

    /** Keeps a value in the page bundle, where the page's parts read it. */
    public void save2Bundle(String key, Object value) {
        Bundle bundle = getPageContext().getBundle();
        if (bundle == null) {
            return;
        }
        if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    /** Lets a subclass add its own fields to every request. */
    public void appendToRequestParams(Map<String, Object> params) {
    }

    /** The fields of a request; a refresh asks for the first page. */
    public Map<String, Object> buildRequestParams(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        if (refresh) {
            params.put("index", 1);
        }
        putIfSet(params, "appKey", mAppKey);
        putIfSet(params, "appSecret", mAppSecret);
        putIfSet(params, "objectCode", mObjectCode);
        params.put("objectType", mObjectType);
        putIfSet(params, "videoId", mVideoId);
        putIfSet(params, "showId", mShowId);
        params.put("contentType", mContentType);
        params.put("topicId", mTopicId);
        params.put("topicType", mTopicType);
        putIfSet(params, "circleId", mCircleId);
        putIfSet(params, "sourceFrom", mSourceFrom);
        putIfSet(params, "nodeKey", mNodeKey);
        appendToRequestParams(params);
        return params;
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Loads the list. */
    public void loadData() {
        loadDataCore();
    }

    /** Requests the first page. */
    public void loadDataCore() {
        if (mLoader != null) {
            mLoader.load(buildRequestParams(true));
        }
    }

    @Override
    public String getPageName() {
        if (mFragmentHelper != null && mFragmentHelper.pageName != null) {
            return mFragmentHelper.pageName;
        }
        return super.getPageName();
    }

    @Override
    public void updatePvStatics() {
        if (isFragmentVisible() && getActivity() != null && mFragmentHelper != null && mFragmentHelper.pageName != null) {
            StatsReporter.updatePageProperties(getActivity(), mFragmentHelper.pageName, mFragmentHelper.getSpmCnt(),
                    mFragmentHelper.getReportParams());
        }
    }

    /**
     * The page's request: the fragment's API, with the fragment's fields (those of the load's
     * map first, so a load can override them) in the request's parameters.
     */
    public static class CommentRequestBuilder extends BasicRequestBuilder {
        public final CommentOneArchFragment fragment;

        public CommentRequestBuilder(CommentOneArchFragment fragment) {
            super(fragment.getPageContext());
            this.fragment = fragment;
        }

        @Override
        public String getApiName() {
            return fragment.getApiName();
        }

        @Override
        public void addBizParams(JSONObject requestParams) {
            Map<String, Object> fields = fragment.buildRequestParams(false);
            if (params != null) {
                fields.putAll(params);
            }
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                if (!LOADER_KEYS.contains(entry.getKey()) && entry.getValue() != null) {
                    requestParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
