package app.core.person;

import app.media.arch.io.RequestManager;
import c.q0.g4.util.PersonalPageUtil;
import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.personchannel.BaseContainerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the answer of a personal page container (BaseContainerFragment): it asks the container
 * for the request of a page with the given config (and the page's extra params), sends it and
 * hands a successful answer to onSuccess, any other to onFailure. The listener hears each load's
 * answer (null when it failed).
 */
public class PersonPageLoader {
    public final BaseContainerFragment fragment;
    /** Told of each load's answer; subclasses tell it. */
    public ResponseListener loadListener;
    public boolean isLoading;
    /** The page the next load asks for. */
    public int pageIndex = 1;
    /** Sent with every request (the page's own params, e.g. its link's query). */
    public Map<String, Object> extraParams;

    public PersonPageLoader(BaseContainerFragment fragment) {
        this.fragment = fragment;
    }

    /** Loads page config["index"] (else pageIndex); nothing while a load runs or without a request. */
    public void load(Map<String, Object> config) {
        if (isLoading) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (config != null) {
            params.putAll(config);
        }
        if (!(params.get("index") instanceof Integer)) {
            params.put("index", pageIndex);
        }
        final int page = (Integer) params.get("index");
        IRequest request = fragment.createRequest(params);
        if (request == null) {
            PersonalPageUtil.log("PersonPageLoader", "no request");
            return;
        }
        isLoading = true;
        RequestManager.getInstance().send(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                isLoading = false;
                if (response != null && response.isSuccess()) {
                    pageIndex = page + 1;
                    onSuccess(response, page);
                } else {
                    onFailure(response);
                }
            }
        });
    }

    /** A successful answer of page pageIndex. */
    public void onSuccess(IResponse response, int pageIndex) {
    }

    /** A failed load: the container shows that it failed (response is null without any answer). */
    public void onFailure(IResponse response) {
        fragment.onLoadFailure(response);
    }
}
