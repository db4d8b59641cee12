/*
 * Rewrites outgoing HTTP requests by replacing a configured server URL prefix with an address
 * resolved through GRS. The constructor stores the application context and the given config in the
 * process-wide GrsClient singleton, and rewriteRequest reads both from there. For each request,
 * rewriteRequest matches a configured server and waits for SDK initialization. It then resolves a
 * URL from the unexpired cache, a synchronous remote query, the expired cache or the local
 * config's routing rules, in that order. Finally it rebuilds the request with the new URL. The
 * urlChanged field is instance state that is reset at the start of every call and describes only
 * the most recent rewrite.
 */
package app.grs.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobile.app.grs.base.NativeBridge;
import network.client.GrsClient;
import grs.config.GrsConfig;
import grs.log.GrsLogger;
import device.info2.DeviceInfo2;
import com.mobile.app.plugin.service.network.NetworkInterceptorAdapter;
import com.mobile.sdk.net.grs.BaseActivity2;
import com.mobile.sdk.net.grs.GrsApiManager;
import com.mobile.sdk.net.grs.GrsClientCore;
import com.mobile.sdk.net.grs.GrsRequestTask;
import com.mobile.sdk.net.grs.cache.GrsCacheManager;
import com.mobile.sdk.net.grs.cache.GrsCacheStore;
import com.mobile.sdk.net.grs.local.AbstractLocalManager;
import com.mobile.sdk.net.grs.local.LocalConfigLoader;
import com.mobile.sdk.net.grs.model.config.ApplicationConfig;
import com.mobile.sdk.net.grs.model.config.CountryCodeFilter;
import com.mobile.sdk.net.grs.model.config.GrsCountryGroup;
import com.mobile.sdk.net.grs.model.config.GrsServiceEntry;
import com.mobile.sdk.net.grs.model.config.GrsServing;
import com.mobile.sdk.net.grs.request.GrsQueryExecutor;
import com.mobile.sdk.net.grs.request.GrsQueryResult;
import com.mobile.sdk.net.grs.request.task.GrsQueryParams;
import com.shared.core.util.common.GrsUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.b.f_2;
import com.hihonor.hm.plugin.service.network.NetworkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import http.HttpRequest;
import http.QualityMapper;

/**
 * GRS 通用跳转接口。
 * 适配 OkHttp 请求的的重定向策略。
 */
public class GrsInterceptor extends NativeBridge {
    /**
     * 改写请求时的扩展接口。
     */
    public interface Delegate {
    }

    // -----------------------------------------------------------------------------------------------------------------

    public final Context context;

    /**
     * When non-null, rewriteRequest casts this to NetworkInterceptorAdapter and passes the request
     * builder to NetworkManager.a. Any other Delegate implementation makes that cast throw
     * ClassCastException.
     */
    public Delegate delegate;

    // ---

    public boolean urlChanged = false;

    // -----------------------------------------------------------------------------------------------------------------

    public GrsInterceptor(Context context, GrsConfig config) {
        // The singleton is shared across the process, so the context and config written here
        // replace any set by an earlier interceptor. Every later rewriteRequest on any instance
        // reads this config.
        GrsClient grsClient = GrsClient.getInstance();
        this.context = context;
        Objects.requireNonNull(grsClient);
        // The application context is stored rather than the caller's context because the singleton
        // outlives whatever component constructed this interceptor.
        grsClient.context = context.getApplicationContext();
        grsClient.config = config;

        // for params
        DeviceInfo2.getInstance().providers.add(new StrategyParams(this));
    }

    // ---

    @Override
    public HttpRequest rewriteRequest(HttpRequest request) {
        // Reset before any early return, so every path that leaves the request untouched reports
        // false.
        this.urlChanged = false;
        String originUrl = request.url.value;
        String newUrl = originUrl;

        /* Find the server whose URL prefix matches the request. */
        GrsClient grsClient = GrsClient.getInstance();
        GrsConfig.ServerConfig serverConfig = null;
        for (int i = 0; i < grsClient.config.servers.size(); i++) {
            GrsConfig.ServerConfig candidate = grsClient.config.servers.get(i);
            if (originUrl.startsWith(candidate.url)) {
                serverConfig = candidate;
                break;
            }
        }

        /* Resolve the service URL from GRS. */
        String url = null;
        // With no matching server, url stays null and newUrl stays equal to originUrl, so the
        // original request is returned unchanged.
        if (serverConfig != null) {
            String serviceName = serverConfig.serverName;
            String key = serverConfig.key;
            String countryCode = serverConfig.countryCode;

            GrsBaseInfo baseInfo = new GrsBaseInfo(grsClient.context);
            baseInfo.n = grsClient.config.appName;

            // A null or empty configured country is replaced by the pluginCountryCode that
            // CountryCodeFilter computes from the client context.
            if (TextUtils.isEmpty(countryCode)) {
                BaseActivity2 first = BaseActivity2.instance;
                BaseActivity2 second = BaseActivity2.instance;
                countryCode = new CountryCodeFilter(grsClient.context, false).pluginCountryCode;
            }
            baseInfo.c_4 = countryCode;

            // The task's core supplies the base info, init future, API manager and SDK context
            // that the resolution below reads.
            GrsRequestTask task = new GrsRequestTask(grsClient.context, baseInfo);
            GrsClientCore core = task.core;
            // Each break out of this block leaves url at its current value, which is null unless a
            // branch assigned it just before breaking.
            resolve:
            {
                // Any missing input aborts resolution with url null, so the request passes through
                // unchanged.
                if (core.baseInfo == null || serviceName == null || key == null) {
                    Logger.g(5, "e", "invalid para!");
                    break resolve;
                }

                // Wait for the initialization task before reading any cache.
                boolean initialized = false;
                // Waits at most 10 seconds for initialization. A null future, cancellation,
                // failure, interruption, timeout or any other exception leaves initialized false
                // and aborts. The interrupt flag is restored so code further up the call chain can
                // still see the interruption.
                try {
                    Future<Boolean> initFuture = core.initFuture;
                    if (initFuture != null) {
                        initialized = initFuture.get(10L, TimeUnit.SECONDS).booleanValue();
                    }
                } catch (CancellationException e) {
                    Logger.g(4, "e", "init compute task canceled.");
                } catch (ExecutionException e) {
                    Logger.i("e", "init compute task failed.", e);
                } catch (InterruptedException e) {
                    Logger.i("e", "init compute task interrupted.", e);
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                    Logger.g(5, "e", "init compute task timed out");
                } catch (Exception e) {
                    Logger.i("e", "init compute task occur unknown Exception", e);
                }
                if (!initialized) {
                    break resolve;
                }

                GrsApiManager apiManager = core.apiManager;
                Context sdkContext = core.context;
                Objects.requireNonNull(apiManager);
                Logger.g(5, "GrsApiManager", "serviceName: " + serviceName + " key: " + key);
                GrsCacheManager cacheManager = apiManager.cacheManager;
                GrsBaseInfo apiBaseInfo = apiManager.baseInfo;
                Objects.requireNonNull(cacheManager);

                /* Read the cached addresses; 1 = valid, 2 = expired, 3 = missing. */
                Map<String, Map<String, String>> cachedServices =
                        cacheManager.servicesCache.get(apiBaseInfo.b(false, true, sdkContext));
                int cacheState;
                Map<String, String> cachedAddresses;
                // The service map and its timestamp share the cache key apiBaseInfo.b(false, true,
                // sdkContext). A non-expired entry inside the 300000 ms (five-minute) window that
                // GrsUtils reports as about to expire stays valid for this request. An
                // asynchronous refresh with a null callback is also started for it.
                if (cachedServices != null && !cachedServices.isEmpty()) {
                    Long cacheTime = cacheManager.timestamps.get(apiBaseInfo.b(false, true, sdkContext));
                    if (GrsUtils.isTimeExpired(cacheTime)) {
                        cacheState = 2;
                    } else {
                        if (GrsUtils.isTimeWillExpire(cacheTime, 300000L)) {
                            // Refresh in the background before the cache expires.
                            GrsQueryParams params = new GrsQueryParams(apiBaseInfo, sdkContext);
                            GrsQueryExecutor executor = cacheManager.executor;
                            GrsCacheStore cacheStore = cacheManager.cacheStore;
                            executor.asyncQuery(params, null, serviceName, cacheStore);
                        }
                        cacheState = 1;
                    }
                    // This can be null when the cache holds no entry for serviceName; the null
                    // check below then leaves cachedUrl null.
                    cachedAddresses = cachedServices.get(serviceName);
                } else {
                    cachedAddresses = new HashMap<>();
                    cacheState = 3;
                }

                String cachedUrl = null;
                if (cachedAddresses != null) {
                    cachedUrl = cachedAddresses.get(key);
                }
                if (!TextUtils.isEmpty(cachedUrl)) {
                    Logger.g(4, "GrsApiManager", "get url from sp is not empty.");
                    LocalConfigLoader.prepare(sdkContext, apiManager.baseInfo);
                }
                // Only a valid cache with a non-empty URL returns immediately. An expired cached
                // URL is kept as a fallback, to be used only if the remote query yields nothing.
                if (cacheState == 1 && !TextUtils.isEmpty(cachedUrl)) {
                    Logger.g(2, "GrsApiManager", "get unexpired cache localUrl");
                    LocalConfigLoader.prepare(sdkContext, apiManager.baseInfo);
                    url = cachedUrl;
                    break resolve;
                }

                /* Query the remote server. */
                GrsQueryResult result = apiManager.executor.syncQuery(
                        new GrsQueryParams(apiManager.baseInfo, sdkContext), serviceName, apiManager.cacheStore);
                // A null result is parsed as an empty string, which gives the lookup no content to
                // extract a URL from. Otherwise the address under serviceName and key is read from
                // the response content.
                String remoteUrl = GrsApiManager.parseServiceUrl(result == null ? "" : result.content, serviceName, key);
                if (!TextUtils.isEmpty(remoteUrl)) {
                    Logger.g(4, "GrsApiManager", "get url is from remote server");
                    LocalConfigLoader.prepare(sdkContext, apiManager.baseInfo);
                    url = remoteUrl;
                    break resolve;
                }
                // Reached when the remote query produced no URL. Here an expired cached address is
                // preferred over the local config.
                if (!TextUtils.isEmpty(cachedUrl)) {
                    url = cachedUrl;
                    break resolve;
                }
                // Result codes 0, 1 and 2 end resolution with url null and skip the local config.
                // A null result or any other code falls through to the local lookup.
                if (result != null && (result.code == 1 || result.code == 2 || result.code == 0)) {
                    break resolve;
                }

                /* Fall back to the local config. */
                Logger.g(4, "GrsApiManager", "access local config for return a domain.");
                LocalConfigLoader loader = LocalConfigLoader.getInstance(sdkContext.getPackageName(), apiManager.baseInfo);
                GrsCacheManager localCacheManager = apiManager.cacheManager;
                GrsBaseInfo localBaseInfo = apiManager.baseInfo;
                AbstractLocalManager localManager = loader.localManager;
                Map<String, String> addresses = null;
                // If the local config has not finished loading, addresses stays null, so url stays
                // null.
                if (!localManager.readFinished) {
                    Logger.g(5, "AbstractLocalManager",
                            "serviceName: " + serviceName + " read Local Config not finished yet");
                } else {
                    ApplicationConfig applicationConfig = localManager.applicationConfig;
                    if (applicationConfig == null) {
                        Logger.g(5, "AbstractLocalManager", "application data is null.");
                    } else {
                        GrsServiceEntry entry = applicationConfig.services.get(serviceName);
                        if (entry == null) {
                            Logger.h(5, "AbstractLocalManager", "service not found in local config{%s}", serviceName);
                        } else {
                            /* Pick the router country by the routeBy policies. */
                            String routeBy = entry.routeBy;
                            Set<String> routePolicies = f_2.a;
                            String routerCountry;
                            // An empty routeBy yields a null router country, which skips the group
                            // lookup entirely. Both "no_route" and "unconditional" map to the
                            // sentinel "no_route_country".
                            if (TextUtils.isEmpty(routeBy)) {
                                Logger.g(5, "f", "routeBy must be not empty string or null.");
                                routerCountry = null;
                            } else if ("no_route".equals(routeBy) || "unconditional".equals(routeBy)) {
                                Logger.g(2, "f", "routeBy equals NO_ROUTE_POLICY");
                                routerCountry = "no_route_country";
                            } else {
                                routerCountry = "";
                                String serCountry = localBaseInfo.c_4;
                                String regCountry = localBaseInfo.p;
                                String issueCountry = localBaseInfo.q;
                                // routeBy is a '>'-separated priority list, and policies missing
                                // from f_2.a are skipped. For example, with "ser_country>geo_ip"
                                // and a serving country of "UNKNOWN", the first policy fails and
                                // geo_ip decides. If no policy matches, routerCountry stays ""
                                // rather than null, so the group lookup still runs with an empty
                                // country.
                                for (String policy : routeBy.split(">")) {
                                    if (!routePolicies.contains(policy.trim())) {
                                        continue;
                                    }
                                    if ("ser_country".equals(policy.trim())
                                            && !TextUtils.isEmpty(serCountry) && !"UNKNOWN".equals(serCountry)) {
                                        Logger.g(4, "f",
                                                "current route_by is serCountry and routerCountry is:" + serCountry);
                                        routerCountry = serCountry;
                                        break;
                                    }
                                    if ("reg_country".equals(policy.trim())
                                            && !TextUtils.isEmpty(regCountry) && !"UNKNOWN".equals(regCountry)) {
                                        Logger.g(4, "f",
                                                "current route_by is regCountry and routerCountry is:" + regCountry);
                                        routerCountry = regCountry;
                                        break;
                                    }
                                    if ("issue_country".equals(policy.trim())
                                            && !TextUtils.isEmpty(issueCountry) && !"UNKNOWN".equals(issueCountry)) {
                                        Logger.g(4, "f",
                                                "current route_by is issueCountry and routerCountry is:" + issueCountry);
                                        routerCountry = issueCountry;
                                        break;
                                    }
                                    // geo_ip is the last recognised policy, so any other trimmed
                                    // policy string moves on to the next entry.
                                    if (!"geo_ip".equals(policy.trim())) {
                                        continue;
                                    }

                                    // The cached geo IP country is stored as a service response
                                    // and parsed with service "geoip.countrycode" and key "ROOT".
                                    // Missing preferences give an empty string.
                                    SharedPreferences geoPrefs = localCacheManager.geoIpStore.spUtil.preferences;
                                    String geoIpCountry = GrsApiManager.parseServiceUrl(
                                            geoPrefs == null ? "" : geoPrefs.getString("geoipCountryCode", ""),
                                            "geoip.countrycode", "ROOT");
                                    Logger.g(4, "GeoipCountry", "geoIpCountry is: " + geoIpCountry);
                                    GrsCacheStore geoIpStore = localCacheManager.geoIpStore;
                                    String cachedTime = "0";
                                    SharedPreferences timePrefs = geoIpStore.spUtil.preferences;
                                    if (timePrefs != null) {
                                        cachedTime = timePrefs.getString("geoipCountryCodetime", "0");
                                    }
                                    long time = 0L;
                                    // A non-numeric timestamp keeps time at 0. A numeric one that
                                    // overflows a long, such as "99999999999999999999", passes the
                                    // regex but throws NumberFormatException, which is caught, so
                                    // time also stays 0.
                                    if (!TextUtils.isEmpty(cachedTime) && cachedTime.matches("\\d+")) {
                                        try {
                                            time = Long.parseLong(cachedTime);
                                        } catch (NumberFormatException e) {
                                            Logger.i("GeoipCountry",
                                                    "convert urlParamKey from String to Long catch NumberFormatException.",
                                                    e);
                                        }
                                    }
                                    // An empty or expired cached country triggers a blocking
                                    // remote query for the geo IP service on the calling thread.
                                    if (TextUtils.isEmpty(geoIpCountry) || GrsUtils.isTimeExpired(time)) {
                                        // Query the geo ip country synchronously.
                                        GrsQueryParams geoParams = new GrsQueryParams(localBaseInfo, sdkContext);
                                        // Adds the geo IP service to the query parameters. Its
                                        // JSON is then merged into the stored "services" list, and
                                        // the list is written back only when the merge produced a
                                        // non-empty string.
                                        geoParams.services.add("geoip.countrycode");
                                        GrsCacheStore cacheStore = localCacheManager.cacheStore;
                                        if (cacheStore != null) {
                                            SharedPreferences servicePrefs = cacheStore.spUtil.preferences;
                                            String services = servicePrefs != null
                                                    ? servicePrefs.getString("services", "") : "";
                                            String merged;
                                            try {
                                                merged = GrsUtils.mergeServices(services, geoParams.servicesJson());
                                            } catch (JSONException e) {
                                                Logger.i("GeoipCountry",
                                                        "getGeoipCountry merge services occure jsonException.", e);
                                                merged = null;
                                            }
                                            if (!TextUtils.isEmpty(merged)) {
                                                cacheStore.put("services", merged);
                                            }
                                        }
                                        GrsQueryResult geoResult = localCacheManager.executor.syncQuery(geoParams,
                                                "geoip.countrycode", cacheStore);
                                        // A null result keeps the previously cached value, which
                                        // may be empty.
                                        if (geoResult != null) {
                                            geoIpCountry = GrsApiManager.parseServiceUrl(geoResult.content,
                                                    "geoip.countrycode", "ROOT");
                                        }
                                        Logger.g(4, "GeoipCountry",
                                                "sync request to query geoip.countrycode is:" + geoIpCountry);
                                    }
                                    Logger.g(4, "f", "current route_by is geo_ip and routerCountry is: " + geoIpCountry);
                                    // The geo_ip policy always ends the loop, even when the
                                    // country is empty, so later policies in routeBy are never
                                    // tried.
                                    routerCountry = geoIpCountry;
                                    break;
                                }
                            }

                            // Only a null country, which comes from an empty routeBy, stops here.
                            // An empty string goes on to the group lookup.
                            if (routerCountry == null) {
                                Logger.h(5, "AbstractLocalManager",
                                        "country not found by routeby in local config{%s}", entry.routeBy);
                            } else {
                                /* Map the router country to its country group. */
                                List<GrsCountryGroup> countryGroups = entry.countryGroups;
                                String groupId;
                                // Service-level groups take precedence over the app-level map.
                                // Each group that contains a country overwrites earlier entries
                                // for it, so the last matching group wins. For example, if
                                // routerCountry is "DE" and groups "eu" and then "x" both list
                                // "DE", groupId becomes "x".
                                if (countryGroups != null && countryGroups.size() != 0) {
                                    Map<String, String> groupIds = new ConcurrentHashMap<>(16);
                                    // Gives the no-route sentinel its group id, so
                                    // "no_route"/"unconditional" entries resolve to the
                                    // "no-country" serving.
                                    groupIds.put("no_route_country", "no-country");
                                    for (GrsCountryGroup group : countryGroups) {
                                        if (group.countries.contains(localBaseInfo.q)) {
                                            groupIds.put(localBaseInfo.q, group.id);
                                        }
                                        if (group.countries.contains(localBaseInfo.p)) {
                                            groupIds.put(localBaseInfo.p, group.id);
                                        }
                                        if (group.countries.contains(localBaseInfo.c_4)) {
                                            groupIds.put(localBaseInfo.c_4, group.id);
                                        }
                                        if (group.countries.contains(routerCountry)) {
                                            Logger.g(2, "AbstractLocalManager", "get countryGroupID from geoIp");
                                            groupIds.put(routerCountry, group.id);
                                        }
                                    }
                                    groupId = groupIds.get(routerCountry);
                                } else {
                                    // Without service-level groups, the application config's
                                    // country-to-group map is used instead.
                                    groupId = localManager.countryGroups.get(routerCountry);
                                }
                                GrsServing serving = entry.servings.get(groupId);
                                if (serving == null) {
                                    Logger.g(4, "AbstractLocalManager", " serving is null!");
                                } else {
                                    // An empty address map is still assigned, so the key lookup
                                    // below returns null and url stays null.
                                    if (serving.addresses == null || serving.addresses.size() == 0) {
                                        Logger.g(4, "Serving", "addresses is empty");
                                    }
                                    addresses = serving.addresses;
                                }
                            }
                        }
                    }
                }
                if (addresses == null) {
                    Logger.h(5, "AbstractLocalManager",
                            "addresses not found by routeby in local config{%s}", serviceName);
                } else {
                    url = addresses.get(key);
                }
            }
        }

        if (!TextUtils.isEmpty(url)) {
            String serviceUrl = url;
            serviceUrl = serviceUrl.startsWith("http") ? serviceUrl : "https://" + serviceUrl;
            // Only the leading matched prefix is swapped for the service URL.
            newUrl = serviceUrl + originUrl.substring(serverConfig.url.length());
        }

        /* Generate the new URL of the request. */
        if (TextUtils.isEmpty(newUrl)) {
            // newUrl starts as originUrl, so it is empty only when the original URL was empty.
            GrsLogger.log("GrsStrategy", "get grs url is null with url:");
            return request;
        } else if (newUrl.equals(originUrl)) {
            // This happens when no server matched, resolution failed, or the resolved address
            // equals the prefix; the same request object is returned.
            GrsLogger.log("GrsStrategy", "new url is same with origin url:" + originUrl);
            return request;
        }
        GrsLogger.log("GrsStrategy", "new url:" + newUrl);

        /* Create new request with the new URL. */
        QualityMapper theUrl = QualityMapper.parse(newUrl);
        // An unparsable URL leaves the request and urlChanged untouched.
        if (theUrl == null) {
            GrsLogger.log("GrsStrategy", "parse url is null");
            return request;
        }
        // Set only after the new URL parses, so true always means the returned request differs
        // from the input.
        this.urlChanged = true;

        // The builder starts from the original request, so headers, method and body carry over and
        // only the URL is replaced.
        HttpRequest.Builder builder = new HttpRequest.Builder(request);
        builder.url(theUrl);
        if (delegate != null) {
            Objects.requireNonNull((NetworkInterceptorAdapter) delegate);
            NetworkManager.a(builder);
        }

        return builder.build();
    }

    // ---

    @Override
    public String getName() {
        // Identifier returned to the interceptor framework for this strategy.
        return "grs";
    }
}
