/*
 * Feed loader that can serve page one from a response cache, copies a node's session data into the
 * page bundle, and reports load results to AlarmReporter unless the device is on a config
 * blacklist. The constructor computes inBlacklist once from the feature switch and the
 * "alarmBlacklist" config; reportLoadResult repeats the same check on each call. loadFromCacheKey
 * and handleResponse look up ResponseCacheManager by the integer "cacheKey" request param, and use
 * a successful cached response in place of the live one. Cached delivery in loadFromCacheKey runs
 * on the page DOM thread.
 */
package discover.zalnorix.pageload;

import android.os.Bundle;
import android.text.TextUtils;

import app.feed.pageload.BaseFeedLoader;
import app.discover.person.loadtags.LoadTags;
import app.log3.AlarmReporter;
import app.logging.core.Logger2;
import c.q0.g4.util.AppUtils2;
import app.service.ServiceLocator;
import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;
import app.feature.FeatureSwitch;
import app.core.arch.page.PageHost;
import app.arch.cache.ResponseCacheManager;
import app.event.EventUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.discover.presentation.sub.onearch.page.DynamicPageLoader$2;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedPageLoader extends BaseFeedLoader
{

  @Override
  public boolean handleResponseMap
          (Map<String, Object> litePageRefreshResult,
          int pageNumber)
  {
    // Runs only after the base class accepts the result; the first sub-page flag is true only when
    // the host already has children.
    if (super.handleResponseMap(litePageRefreshResult, pageNumber))
    {
      refreshPage(null, pageNumber, true);
      updateSubPages(mHost.getChildCount() > 0, false, true);
      return true;
    }
    return false;
  }

  public CachedPageLoader(PageHost host, boolean pageCacheable)
  {
    super(host, pageCacheable);
    // An enabled switch counts as blacklisted without reading config.
    boolean alarmBlacklistTrue = FeatureSwitch.getInstance().isEnabled();
    if (!alarmBlacklistTrue)
    {
      // the device is blacklisted when its id is in the "alarmBlacklist" config
      ConfigStore configStore = ConfigStoreRegistry.instance;
      configStore.ensureLoaded();
      // Expected to be a JSON array of device id strings, for example ["abc"] with device id "abc"
      // gives true; a parse failure leaves the flag false.
      String alarmBlacklist = (String) configStore.values.get("alarmBlacklist");
      if (!TextUtils.isEmpty(alarmBlacklist))
      {
        try
        {
          alarmBlacklistTrue = JSON.parseArray(alarmBlacklist,
                  String.class).contains(
                  new SystemInfo().deviceId);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          alarmBlacklistTrue = false;
        }
      }
    }
    // handleResponse reads this to skip reportLoadResult.
    inBlacklist = alarmBlacklistTrue;
  }

  @Override
  public boolean loadFromCacheKey(Map<String, Object> requestParams,
          int pageNumber)
  {
    // Without a "cacheKey" entry, nothing is loaded and false is returned.
    if (requestParams.containsKey("cacheKey"))
    {
      final boolean isPush = AppUtils2.getBooleanValue(
              requestParams, "isPushRequest", false);
      final int cacheKey = AppUtils2.getIntValue2(requestParams,
              "cacheKey", -1);
      final IResponse cached =
              ResponseCacheManager
                      .getInstance(ServiceLocator.engine).cache
                      .getResponse(cacheKey);
      // Only a successful cached response is used; a null lookup fails the instanceof test, so a
      // cache miss returns false.
      if (cached instanceof IResponse && cached.isSuccess())
      {
        // Success handling and the callback run later on the DOM thread, while true is returned at
        // once.
        mHost.getPageContext().runOnDomThread(new Runnable()
        {
          @Override
          public void run()
          {
            // The cached data is always handled as page 1, whatever pageNumber was passed.
            handleLoadSuccess(cached, 1);
            if (mCallback != null)
            {
              mCallback.onResponse(new DynamicPageLoader$2(CachedPageLoader.this, isPush));
            }
          }
        });
        return true;
      }
    }
    return false;
  }

  @Override
  public void clearPending()
  {
    // Cancels only when the task exists and hasPendingTask confirms it.
    if (pendingTask == null || !this.hasPendingTask()) {
      return;
    }

    pendingTask.cancel();
  }

  @Override
public boolean onNodeAdded(Node hostPage,
                                        int pageNumber, boolean position,
                                        boolean refreshPage, boolean dix)
{
        // Base handling runs first and its result is returned unchanged; the session copy only
        // adds to it.
        boolean result = super.onNodeAdded(hostPage, pageNumber, position, refreshPage, dix);
        JSONObject nodeData = hostPage.getData();
        if ((nodeData != null) && nodeData.containsKey("session"))
{
          try {

            // The session object is stored in the page bundle as a JSON string under "session"; a
            // value that is not an object throws, and the exception is printed and ignored.
            JSON sessionJSON = nodeData.getJSONObject("session");

            if (sessionJSON != null)
            {
              mHost.getPageContext().
                      getBundle().putString("session",
                              sessionJSON.toJSONString());
            }
}
catch (Exception e)
{
            e.printStackTrace();
          }
        }
        return result;
      }

  @Override
  public void handleResponse(IResponse response, IRequest request,
          Map<String, Object> requestParams,
          int pageNumber, boolean firstLoadFinished)
  {
    boolean cacheResponseHandled = false;
    // The cache is consulted only for page 1 of a cacheable page.
    if ((pageNumber != 1) || !pageCacheable)
    {
      cacheResponseHandled = false;
    } else
    {
      final int cacheKey = AppUtils2.getIntValue2(requestParams,
        "cacheKey", -1);
      final IResponse responseObj = ResponseCacheManager
              .getInstance(ServiceLocator.engine).cache
              .getResponse(cacheKey);

      if (responseObj instanceof IResponse
          && responseObj.isSuccess())
      {
        // A cache hit replaces the live response completely: it is not handled, and no load result
        // is reported.
        cacheResponseHandled = true;
        super.handleCachedResponse(responseObj, request, pageNumber,
                firstLoadFinished);
      }
    }


    if (!cacheResponseHandled) {
      super.handleResponse(response, request, requestParams,
              pageNumber, firstLoadFinished);
      if (!inBlacklist) {
        // Reports against mLoadingPage, not the pageNumber argument.
        reportLoadResult(mLoadingPage, request, response);
      }
    }
  }

  @Override
  public void showRefreshTips(HashMap<String, Object> tipsLibrary,
          Node hostPage)
  {
    String refreshTips = null;
    if (hostPage != null){
      Node dataPageNode = hostPage.getParent();
      if (dataPageNode != null && dataPageNode.getData() != null
              && dataPageNode.getData().containsKey("refreshTips"))
      {
        // Tips are read from the parent of hostPage and added only when non-empty.
        refreshTips = dataPageNode.getData().getString("refreshTips");
      }
    }
    if (!TextUtils.isEmpty(refreshTips))
      tipsLibrary.put("", refreshTips);
      
    (mHost.getPageContext().getEventDispatcher()).context.
    getPageContainer().onMessage
            ("kubus://pgc_one_arch_message_on_refresh_success_tips"
                    , tipsLibrary);
  }
  
  @Override
  public void handleCachedResponse(IResponse response, IRequest request,
                                 int pageNumber, boolean z) {
    // Delegates to the base class.
    super.handleCachedResponse(response, request, pageNumber, z);
  }

  @Override
  public void reportResponse(IRequest request, IResponse response)
  {
    try {
      String requestResponseJSONData = AppUtils2.buildRequestResponseJson(request, response);
      // Reports under discoverEmptyLoad; failures are printed only when Logger2.enabled is set.
      AlarmReporter.report(LoadTags.discoverEmptyLoad, null, requestResponseJSONData);
    } catch (Exception e) {
      if (Logger2.enabled) e.printStackTrace();
    }
  }

  @Override
  public void reportLoadResult(int pageNumber, IRequest request, IResponse response)
{
    try {
      boolean isLimitedByGuard;
      // Repeats the constructor's blacklist check on each call, so config read at call time
      // decides.
      if (FeatureSwitch.getInstance().isEnabled()) {
        isLimitedByGuard = true;
      } else
      {
        isLimitedByGuard = false;
        ConfigStore configStore = ConfigStoreRegistry.instance;
        configStore.ensureLoaded();
        String alarmBlacklist = (String) configStore.values.get("alarmBlacklist");
        if (!TextUtils.isEmpty(alarmBlacklist)) {
          try {
            isLimitedByGuard = JSON.parseArray(alarmBlacklist,
                    String.class).contains(
                    new SystemInfo().deviceId);
          } catch (Exception e) {
            e.printStackTrace();
            isLimitedByGuard = false;
          }
        }
      }
      if (isLimitedByGuard)
        return;

      // Page numbers of 1 or less, including 0, count as first loads; higher numbers count as
      // load-more.
      if (pageNumber <= 1) {
        String requestResponseJSONData = AppUtils2.buildRequestResponseJson(request, response);
        AlarmReporter.report(LoadTags.discoverFirstLoad, null, requestResponseJSONData);
      } else {
        String requestResponseJSONData = AppUtils2.buildRequestResponseJson(request, response);
        AlarmReporter.report(LoadTags.discoverMoreLoad, null, requestResponseJSONData);
      }
    } catch (Exception e) {
      if (Logger2.enabled) e.printStackTrace();
    }
  }

  @Override
  public void updateArgType(List<Node> nodes) {
    // A null or empty list leaves the bundle unchanged and sends no event.
    if(nodes == null || nodes.size() <= 0) {
      return;
    }

    Bundle bundle = this.mHost.getPageContext().getBundle();
    String s = "";
    if(nodes.get(0) != null && nodes.get(0).getParent() != null && nodes.get(0).getParent().getData() != null) {
      try {
        if(nodes.get(0).getParent().getData().getBooleanValue("zeroFollowFlag")) {
        } else {
          s = "";
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Once the list is non-empty, "argtype" is written and "updateDynamicArgs" is sent on every
    // call.
    bundle.putString("argtype", s);
    EventUtils.sendEvent("updateDynamicArgs", this.mHost.getPageContext().getEventBus());
  }
}
