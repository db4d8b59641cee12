package app.core.person.pageloader.request;

import android.os.Bundle;

import app.base.device.info.SystemInfo2;
import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.personchannel.PersonConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the requests of one tab of the personal page: the person gateway's answer for the node
 * getPageId() (bizKey "PGC"), the page number under "pageNo", the list order under
 * "sortField" (see fillSortField) and the page's owner under "uid" (see fillUid).
 */
public class BasePageRequest implements RequestBuilder {
    public final String pageId;
    public final IContext context;
    /** The request's params; kept between requests, so a later page asks with the same ones. */
    public final Map<String, Object> params = new HashMap<>();

    public BasePageRequest(String pageId, IContext context) {
        this.pageId = pageId;
        this.context = context;
    }

    /** The node (tab) the request asks for. */
    public String getPageId() {
        return pageId;
    }

    /** Puts the list order the page was opened with (fragment argument "sortField"), if any. */
    public void fillSortField() {
        GenericFragment fragment = context == null ? null : context.getFragment();
        Bundle arguments = fragment == null ? null : fragment.getArguments();
        String sortField = arguments == null ? null : arguments.getString("sortField");
        if (sortField != null && sortField.length() > 0) {
            params.put("sortField", sortField);
        }
    }

    /** Puts the owner of the page the tab belongs to (fragment argument "uid"), unless given. */
    public void fillUid() {
        GenericFragment fragment = context == null ? null : context.getFragment();
        Bundle arguments = fragment == null ? null : fragment.getArguments();
        String uid = arguments == null ? null : arguments.getString("uid");
        if (uid != null && !params.containsKey("uid")) {
            params.put("uid", uid);
        }
    }

    @Override
    public void setRequestParams(Map<String, Object> requestParams) {
        if (requestParams != null) {
            params.putAll(requestParams);
        }
    }

    @Override
    public IRequest build(Map<String, Object> requestParams) {
        setRequestParams(requestParams);
        fillSortField();
        fillUid();
        Map<String, Object> bizParams = new HashMap<>(params);
        bizParams.remove("cache");
        Object index = bizParams.remove("index");
        bizParams.put("pageNo", String.valueOf(index == null ? 1 : index));
        bizParams.put("bizKey", "PGC");
        bizParams.put("nodeKey", getPageId());

        Map<String, Object> data = new HashMap<>(4);
        data.put("system_info", new SystemInfo2().toString());
        data.put("ms_codes", PersonConstants.ApiVersion.apiVersion);
        data.put("params", JSON.toJSONString(bizParams));

        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = PersonConstants.MtopApi.mtopApiName;
        builder.version = "1.0";
        builder.needSession = false;
        builder.needEcode = false;
        builder.needCache = Boolean.TRUE.equals(params.get("cache"));
        builder.dataParams = data;
        return new Request(builder);
    }
}
