/*
 * Downloads one HTTP resource, such as a segment or subtitle, by resolving its host to an IP
 * itself, connecting to that IP with a Host header, following 302 redirects by hand and passing
 * the body to subclasses through onDataReceived. run calls prepareAndDownload, which first copies
 * tuning values from DownloadConfig into static fields shared by every instance, at most once per
 * refresh window. It then runs downloadLoop between the stats start, report and finish calls.
 * downloadLoop repeats attempts while data is allowed, picks an IP through resolveHost and hands
 * each attempt's outcome to the CDN strategy manager. Failures go through ReportResult, which for
 * type-2 instances swaps the listener for a failure listener.
 */
package app.media.download.engine.segment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.media.download.ServiceLocator;
import app.media.download.engine.net.NetworkUtils;
import app.media.download.engine.segment.cdn.CdnIpPool;
import app.media.download.engine.segment.cdn.CdnStrategyManager;
import app.media.download.engine.segment.cdn.ConnectionMonitor;
import app.media.download.engine.segment.config.DownloadConfig;
import app.media.download.engine.segment.util.HeaderUtils;
import app.pip.state.CacheStatsTracker;
import app.network.state.UrlEncoder;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.v2.Errors;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Base downloader for a single segment or subtitle, with HTTP DNS and CDN IP strategy support. */
public abstract class LivePageView implements Runnable {
    /**
     * A value of 2 makes the constructor create reporter and resultHelper. For any other type both
     * stay null, so ReportResult.reportFailure changes nothing.
     */
    public int type;

    // 可接受的响应状态码
    public SparseArray<Boolean> acceptedStatusCodes;

    // 请求头
    public Map<String, String> requestHeaders;

    // 分段请求回调监听
    public DownloadListener2 listener;

    // 下载完成标志
    public boolean downloadSuccess;

    /**
     * This field and the timeout fields down to maxSpeedLimit are static, so every instance shares
     * them. prepareAndDownload overwrites them from DownloadConfig on each refresh, and the
     * initializers only hold until the first refresh.
     */
    public static volatile int totalTimeoutMs = 90 * 1000;

    public static volatile boolean useCdnStrategy;

    public static volatile int connectRetryTimeoutMs = 2000;

    public static volatile int retryIntervalMs = 3000;

    public static volatile int sessionTimeoutMs = 2000;

    public static volatile int maxDownloadTimeMs = 69 * 1000;

    public static volatile int segmentTimeoutMs = 10 * 1000;

    public static volatile int idleTimeoutMs = 5 * 1000;

    public static volatile int stallTimeoutMs = 30 * 1000;

    public static volatile int maxSpeedLimit = Integer.MAX_VALUE;

    // 是否是弱网
    public static volatile boolean weakNetwork;

    // 是否开启长连接
    public static volatile boolean persistentConnection;

    //探测时间间隔3s
    public static volatile long probeIntervalMs = 3000;
    /**
     * lastProbeTime and probeWindowMs time the config refresh in prepareAndDownload, not probing.
     * With probeWindowMs at -1, the window check passes on the first call as well.
     */
    public static volatile long lastProbeTime;
    public static volatile long probeWindowMs = -1;

    //最大重定向数
    public static volatile int maxRedirects = Integer.MAX_VALUE;

    // 配置是否已加载
    public static volatile boolean configLoaded;

    // 是否开启debug log
    public static volatile boolean debugLogEnabled;

    public static volatile boolean allowBackupIp;

    public static volatile boolean enableAltDns;

    public static volatile long minProbeIntervalMs = 5 * 1000;

    public static volatile double speedThresholdKbps = 256;

    /**
     * These two are not volatile. They are replaced on every config refresh and used only when the
     * CDN round-retry policy is off for an attempt.
     */
    public static int connectTimeoutMs = 30 * 1000;
    public static int readTimeoutMs = 30 * 1000;
    /**
     * Takes effect only together with stats.cdnEnabled. Then speedMonitor sets the timeouts and
     * decides whether an IOException gets another attempt.
     */
    public static volatile boolean enableCdnRoundRetry;

    // 不走HTTP DNS的host黑名单
    public static Set<String> blockedHosts = new HashSet<String>();

    // 白名单列表
    public static List<String> allowedHosts = new ArrayList<String>();

    // 读写锁
    public static ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Guards both host lists. The refresh in prepareAndDownload writes under writeLock, and
     * resolveHost reads blockedHosts under readLock.
     */
    public static Lock readLock = rwLock.readLock();
    public static Lock writeLock = rwLock.writeLock();

    /**
     * The URL the next attempt will request. A redirect sets it to the Location value, and an
     * IOException retry resets it to originalUrl.
     */
    public String currentSegUrl;    // 判定重定向之前的url
    public String originalUrl;      //原始url
    public long requestStartTime;
    /**
     * Set by CdnStrategyManager.selectIp only on the CDN path of resolveHost. Other paths leave it
     * as it was, possibly null or from an earlier attempt, and it is still passed to probe and
     * reportResult.
     */
    public CdnIpPool.IpStrategy cdnIpResult;
    /**
     * Both are reset at the start of each attempt. run compares them to judge success, and
     * bytesReceived is added into rangeStart before the next attempt.
     */
    public int bytesReceived;
    public int expectedLength;
    // range start offset
    public int rangeStart;

    // range end offset
    public int rangeEnd;
    
    /**
     * Optional. When present, it receives the IP URL in extraInfo and the response ETag, and its
     * size drives the content-length check.
     */
    public DownloadInfo.SegmentInfo downloadInfo;

    // 统计的类
    public StatsCollector stats;
    
    public String ipUrl;
    /**
     * A new UUID for each downloadLoop call, placed in every log line so one download's attempts
     * can be grouped.
     */
    public String traceId;
    /**
     * Passed to resolveHost and selectIp as the try index. In this class only the content-length
     * mismatch branch increments it.
     */
    public int retryCount;
    public boolean isRealHttpDns;
    /**
     * The DNS cache version seen at resolution time. refreshDnsCache refreshes only if it still
     * matches, and -1 means no HTTP DNS resolution has happened yet.
     */
    public int dnsCacheKey;
    public int redirectCount;
    /**
     * When true, the next iteration keeps redirectCount. In CDN mode 4, resolveHost then resolves
     * the redirect host locally.
     */
    public boolean redirecting;
    /**
     * Sticky: it is set to true in several places and only the constructor sets it to false. Once
     * set, every later request sends Connection: close and the connection is closed rather than
     * reused.
     */
    public boolean needClose;
    public DownloadConfig config;

    /**
     * Read buffer size, 64 KiB by default and overridable by a digits-only config string.
     */
    public int bufferSize;
    
    // 失败信息日志
    public StringBuilder logBuffer;


    public ConnectionMonitor speedMonitor;
    /**
     * Counts throttled network failures between CDN probes. See maybeReportStats.
     */
    public int probeCounter;

    /**
     * Shared by all instances, so shouldProbe throttles probing and DNS refreshes process-wide.
     */
    public static long lastCheckTime = 0;

    /**
     * A process-wide rate limiter, synchronized on the class. It returns true at most once per
     * probeIntervalMs and records the time when it does. For example, with interval 3000 and
     * lastCheckTime 10000, a call at 12000 returns false, and a call at 13001 returns true and
     * stores 13001.
     */
    public static synchronized boolean shouldProbe() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCheckTime > probeIntervalMs) {
            lastCheckTime = now;
            return true;
        }
        return false;
    }

    /**
     * Default listener, so callbacks can be invoked without null checks until a caller installs a
     * real listener.
     */
    public static class NoopDownloadListener implements DownloadListener2 {
        @Override
        public void onSegmentStart(String url, int retryCount) {}

        @Override
        public void onHeader(String key, String value) {}

        @Override
        public void onResponse(String url, int code, String ip) {}

        @Override
        public void onBytes(int delta) {}

        @Override
        public void onException(Throwable t) {}

        @Override
        public void onFinish() {}

        @Override
        public void onSuccess() {}
    }

    /**
     * Maps connection mode to stats.netType. Persistent plus real HTTP DNS gives 6, persistent
     * only gives 4, and real HTTP DNS only gives 5. When neither holds, netType is left as it was.
     */
    public final void updateNetStatus() {
        if (persistentConnection) {
            if (isRealHttpDns) {
                stats.netType = 6;
            } else {
                stats.netType = 4;
            }
        } else if (isRealHttpDns) {
            stats.netType = 5;
        }
    }

    /**
     * Sets per-attempt state to its defaults, installs a no-op listener and creates stats. The url
     * becomes both currentSegUrl and originalUrl, which retries return to.
     */
    public LivePageView(String url, int type, DownloadConfig config) {
        downloadSuccess = false;
        retryCount = 0;
        isRealHttpDns = false;
        dnsCacheKey = -1;
        redirectCount = 0;
        redirecting = false;
        needClose = false;
        logBuffer = new StringBuilder();
        speedMonitor = new ConnectionMonitor();
        probeCounter = 0;
        bufferSize = 64 * 1024;

        currentSegUrl = url;
        originalUrl = url;
        this.type = type;
        this.config = config;
        if (type == 2) {
            reporter = new ResultSinkImpl();
            resultHelper = new ReportResult();
        }

        // 默认写死: 200, 206, 302
        int[] codes = {200, 206, 302};
        acceptedStatusCodes = new SparseArray<Boolean>();
        acceptedStatusCodes.clear();

        // Only 200, 206 and 302 are accepted. downloadLoop passes any other code to isRetryStatus.
        for (int code : codes) {
            acceptedStatusCodes.put(code, Boolean.TRUE);
        }

        // 初始化Listener
        listener = new NoopDownloadListener();
        
        // 初始化请求头
        requestHeaders = new HashMap<String, String>();
        
        // 读取缓冲区大小
        String size = config.bufferSize;
        // An empty or non-digit string keeps 64 KiB. isDigitsOnly rejects a sign, and a value too
        // big for int, such as "99999999999", throws NumberFormatException, which also leaves the
        // default.
        if (!TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size)) {
            try {
                bufferSize = Integer.valueOf(size);
            } catch (NumberFormatException e) {

            }
        }

        // init stats
        stats = new StatsCollector(3, this.config);
    }

    /**
     * Stored headers persist across attempts, and applyHeaders sends all of them. Host is
     * overwritten by each attempt.
     */
    public LivePageView addHeader(String key, String value) {
        requestHeaders.put(key, value);
        return this;
    }
    
    /**
     * Callbacks for one download. onSegmentStart fires at every attempt, onBytes for each chunk
     * read, and onFinish once from run.
     */
    public interface DownloadListener2 {
        void onSegmentStart(String url, int retryCount);
        void onResponse(String url, int code, String ip);
        void onHeader(String key, String value);
        void onBytes(int delta);
        void onException(Throwable t);
        void onFinish();
        void onSuccess();
    }

    /**
     * Both log helpers do nothing unless debugLogEnabled was set by a config refresh.
     */
    public static void logDebug(String traceId, String logMsg) {
        if (debugLogEnabled) {
            CacheStatsTracker.debug("FLAG" + traceId + " log" + logMsg);
        }
    }

    public static void logWarn(String traceId, String logMsg) {
        if (debugLogEnabled) {
            CacheStatsTracker.warn("FLAG" + traceId + " log" + logMsg);
        }
    }

    /**
     * Builds the Range header from rangeStart. For example, rangeStart 1000 with rangeEnd 0 gives
     * the open-ended bytes=1000-, and a positive rangeEnd is appended after the dash to close the
     * range. It then decides the Connection header and copies every stored header onto the
     * connection.
     */
    public final void applyHeaders(HttpURLConnection conn) {
        String range = String.format(Locale.US, "bytes=%d-", rangeStart);
        if (rangeEnd > 0) {
            range = MiscUtils.startBuilder(range)
                .append(rangeEnd)
                .toString();
        }
        requestHeaders.put("Range", range);

        //关闭长连接: 未开启长连接、需要关闭或弱网
        if (!persistentConnection || needClose || weakNetwork) {
            // needClose is set here too, so once persistent connections are off or the network is
            // weak, this instance keeps closing connections.
            needClose = true;
            requestHeaders.put("Connection", "close");
            logWarn(traceId, "http close");
        } else {
            logWarn(traceId, "http keep-alive");
        }

        logWarn(traceId, MiscUtils.startBuilder("enablePersistentConnection:")
            .append(persistentConnection)
            .append(" needCloce:").append(needClose)
            .append(" isWeakNet:").append(weakNetwork).toString());

        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Runs after an IOException, only in CDN mode 4 and when NetworkStatusHelper.e() and
     * shouldProbe both pass. With probeThreshold 3, the first three qualifying calls raise
     * probeCounter to 3, and the fourth probes the current CDN IP and resets the counter.
     */
    public final void maybeReportStats() {
        if (stats.cdnEnabled) {
            if (DnsResolver.listMap == 4) {
              if (NetworkStatusHelper.e() && shouldProbe()) {
                  if (probeCounter >= CdnStrategyManager.probeThreshold) {
                      CdnStrategyManager.getInstance(config).probe(cdnIpResult);
                      probeCounter = 0;
                  } else {
                      probeCounter++;
                  }
              }
            }
        }
    }

    public void prepareAndDownload() {
        long now = SystemClock.elapsedRealtime();

        // configLoaded becomes true only if persistent connections or the CDN strategy are enabled
        // in config. Without either, this refresh block runs on every call.
        if (!configLoaded || now - lastProbeTime > probeWindowMs) {
            lastProbeTime = now;
            // The next refresh happens once this many milliseconds have passed since
            // lastProbeTime.
            probeWindowMs = config.configRefreshIntervalMs;

            if (config.persistentConnectionEnabled) {
                configLoaded = true;
                // Mode 3 enables keep-alive for every URL, mode 1 only for URLs containing ".ts",
                // and mode 2 only for the others. Nothing here sets persistentConnection back to
                // false.
                if (config.persistentConnectionMode == 3) {
                    persistentConnection = true;
                } else if (!TextUtils.isEmpty(currentSegUrl)) {
                    if (currentSegUrl.contains(".ts")) {
                        if (config.persistentConnectionMode == 1) {
                            persistentConnection = true;
                        }
                    } else if (config.persistentConnectionMode == 2){
                        persistentConnection = true;
                    }
                }
            }

            // Copies the CDN tuning into CdnStrategyManager's static fields and sets the DNS mode
            // that resolveHost switches on.
            if (config.cdnStrategyEnabled) {
                configLoaded = true;
                CdnStrategyManager.cdnIpCount = config.cdnIpCount;
                CdnStrategyManager.cdnFailCount = config.cdnFailCount;
                CdnStrategyManager.cdnSpeedFactor = config.cdnSpeedFactor;
                CdnStrategyManager.probeThreshold = config.probeThreshold;
                CdnStrategyManager.cdnBlockDuration = config.cdnBlockDuration;
                CdnStrategyManager.cdnRefreshInterval = config.cdnRefreshInterval;

                DnsResolver.listMap = config.dnsMode;
                probeIntervalMs = config.probeIntervalMs;

                //host 黑名单
                String blockIps = config.blockedHosts;
                // Entries are split on commas without trimming, so " a.com" and "a.com" are
                // different hosts. Entries are only ever added, never removed.
                if (!TextUtils.isEmpty(blockIps)) {
                    try {
                        String[] blockIpArray = blockIps.split(",");
                        if (blockIpArray != null && blockIpArray.length > 0) {
                            try {
                                writeLock.lock();
                                for (String ip : blockIpArray) {
                                    blockedHosts.add(ip);
                                }
                            } finally {
                                writeLock.unlock();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // These values are applied on every refresh, whatever the persistent-connection and
            // CDN flags say.
            connectTimeoutMs = config.connectTimeoutMs;
            readTimeoutMs = config.readTimeoutMs;
            debugLogEnabled = config.debugLogEnabled;
            maxRedirects = config.maxRedirects;
            allowBackupIp = config.allowBackupIp;
            enableAltDns = config.enableAltDns;
            minProbeIntervalMs = config.minProbeIntervalMs;
            speedThresholdKbps = config.speedThresholdKbps;

            String ipWhiteList = config.allowedHosts;
            if (!TextUtils.isEmpty(ipWhiteList)) {
                try {
                    String[] ipArray = ipWhiteList.split(",");
                    try {
                        writeLock.lock();
                        for (String ip : ipArray) {
                            // A list, so hosts already present are not added again.
                            if (!allowedHosts.contains(ip)) {
                                allowedHosts.add(ip);
                            }
                        }
                    } finally {
                        writeLock.unlock();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            enableCdnRoundRetry = config.enableCdnRoundRetry;
            totalTimeoutMs = config.totalTimeoutMs;
            useCdnStrategy = config.useCdnStrategy;
            connectRetryTimeoutMs = config.connectRetryTimeoutMs;
            retryIntervalMs = config.retryIntervalMs;
            sessionTimeoutMs = config.sessionTimeoutMs;
            maxDownloadTimeMs = config.maxDownloadTimeMs;
            segmentTimeoutMs = config.segmentTimeoutMs;
            idleTimeoutMs = config.idleTimeoutMs;
            stallTimeoutMs = config.stallTimeoutMs;
            maxSpeedLimit = config.maxSpeedLimit;
        }

        // start stat
        stats.onStart();
        // Any error from the loop is recorded, reported and rethrown to run. The finally block
        // always reports stats to the current listener, updates netType and finishes stats,
        // whether or not an error was thrown.
        try {
            downloadLoop();
        } catch (Throwable e) {
            stats.recordError(e);
            stats.markFailed();
            // 下载错误
            ReportResult.reportFailure(resultHelper, reporter, 2, false, e.toString());
            throw e;
        } finally {
            stats.report(listener);
            updateNetStatus();
            stats.finish();
        }
    }

    /**
     * Each pass of the while loop is one HTTP attempt. A continue starts another attempt after a
     * retry, redirect or length mismatch. A return ends the download on success or on a final
     * failure, and the loop only falls through when the data-allowed condition fails.
     */
    public final void downloadLoop() {
        // An overridable hook, called once at the start of every downloadLoop call.
        onRetry();

        downloadSuccess = false;
        traceId = UUID.randomUUID().toString();
        // The speedMonitor-based timeouts and retries apply only when round retry is enabled and
        // stats.cdnEnabled is true.
        boolean enableRetryPolicy = false;
        if (enableCdnRoundRetry) {
            if (stats.cdnEnabled) {
                enableRetryPolicy = true;
            }
        }
        logWarn(traceId, MiscUtils.startBuilder("start seg:")
            .append(currentSegUrl)
            .append(" enableCdnRoundRetryStategy:")
            .append(enableRetryPolicy).toString());
        speedMonitor.touch();

        // Checked before every attempt. If the caller never set X-Data-Allowed and
        // UrlEncoder.isWifi() turns false, the next retry ends with the finish1 failure.
        while ((requestHeaders.containsKey("X-Data-Allowed") || UrlEncoder.isWifi())) {
            // we need to re-init these params
            rangeStart = rangeStart + bytesReceived;
            expectedLength = 0;
            bytesReceived = 0;
            // redirectCount survives only a chain of consecutive redirects. Any other kind of
            // restart clears it.
            if (!redirecting) {
                redirectCount = 0;
            }
            redirecting = false;
            // 开始下载请求时间
            requestStartTime = SystemClock.elapsedRealtime();
            String segIpUrl = null;
            String ip = null;
            String host = null;
            URL url = null;
            InputStream inputStream = null;
            ReadableByteChannel chan = null;
            HttpURLConnection connection = null;
            try {
                listener.onSegmentStart(currentSegUrl, retryCount);
                url = new URL(currentSegUrl);
                host = url.getHost();

                // 域名解析耗时
                long t1, t2;
                t1 = SystemClock.elapsedRealtime();
                // 获取host的ip
                ip = NetworkUtils.formatIp(resolveHost(host, retryCount));
                logWarn(traceId, "host:" + host + " ip:" + ip);
                t2 = SystemClock.elapsedRealtime();
                stats.recordDns(url, ip, (t2 - t1));
                // 组合ip的完整url
                segIpUrl = currentSegUrl.replaceFirst(host, ip);
                ipUrl = segIpUrl;
                if (downloadInfo != null && downloadInfo.extraInfo != null) {
                    downloadInfo.extraInfo.put("segIpUrl", ipUrl);
                }
                connection = openConnection(new URL(segIpUrl));

                // The connection targets an IP, so hostname verification is redirected to the
                // default verifier, run against the original host name instead of the IP.
                if (url.getProtocol().equals("https")) {
                    // 证书按原始域名校验
                    final String certHost = host;
                    ((HttpsURLConnection) connection)
                            .setHostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier()
                                            .verify(certHost, session);
                                }
                            });
                }

                // With the retry policy on, speedMonitor chooses the timeouts. Otherwise the
                // static values from config are used.
                if (enableRetryPolicy) {
                    speedMonitor.applyTimeouts(connection);
                }
                else {
                    connection.setConnectTimeout(connectTimeoutMs);
                    connection.setReadTimeout(readTimeoutMs);
                }
                logWarn(traceId, "connTimeout:" + connection.getConnectTimeout());
                logWarn(traceId, "readTimeout:" + connection.getReadTimeout());

                // 手动处理redirect
                connection.setInstanceFollowRedirects(false);

                // 对ip发http请求都要加Host字段
                addHeader("Host", url.getHost());
                // Must run after Host is added and before connect, since request properties cannot
                // be set once connected.
                applyHeaders(connection);

                ConnectionFactory.prepare(ServiceLocator.context, connection);
                stats.recordConnection(connection);
                connection.connect();
                stats.recordRequestHeaders(requestHeaders);

                speedMonitor.onConnected();
                logWarn(traceId, "connected");

                int responseCode = connection.getResponseCode();
                listener.onResponse(ipUrl, responseCode, ip);

                logWarn(traceId, "responseCode:" + responseCode);
                String headerString = HeaderUtils.toLogString(connection.getHeaderFields());
                logWarn(traceId, "header:" + headerString);
                // The subclass hook sees the whole header map first. Then each named header goes
                // to onResponseHeader, with multiple values joined by ";", and the null key, which
                // holds the status line, is skipped.
                onResponseHeaders(responseCode, connection.getHeaderFields());

                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    onResponseHeader(entry.getKey(), TextUtils.join(";", entry.getValue()));
                }

                stats.recordResponseHeaders(connection.getHeaderFields());

                // 失败的 status code
                if (!acceptedStatusCodes.get(responseCode, Boolean.FALSE)) {
                    // For a code outside 200, 206 and 302, the subclass decides. A retry repeats
                    // with the same URL and retryCount. Otherwise the failure is reported and the
                    // method returns with downloadSuccess false.
                    if (isRetryStatus(responseCode)) {
                        logWarn(traceId, "onRetry2");
                        stats.markRetry();
                        continue;
                    } else {
                        stats.markEnd();
                        logDebug(traceId, "finish3");
                        ReportResult.reportFailure(resultHelper, reporter, 2, false,
                                "onUnAcceptedHttpStatus" + responseCode);
                        return;
                    }
                }

                // 302 重定向
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // 重定向后的url
                    String location = connection.getHeaderField("Location");
                    // isRedirectValid may reject a null or unsuitable Location, which ends the
                    // download as a failure.
                    if (!isRedirectValid(location)) {
                        stats.markRedirectFailed();
                        logDebug(traceId, "finish4");
                        ReportResult.reportFailure(resultHelper, reporter, 2, false,
                                "onRedirectTo failed " + currentSegUrl + " -> " + location);
                        return;
                    }
                    //处理重定向
                    if (redirectCount > maxRedirects) {
                        // The test is greater-than, so with maxRedirects 3 the first four 302s are
                        // followed, with redirectCount going 0 to 4. The fifth throws CDNNetError
                        // with code 221302.
                        logDebug(traceId, MiscUtils.startBuilder("mRedirectTime over:")
                            .append(redirectCount)
                            .append(" max:")
                            .append(maxRedirects)
                            .append(" location:")
                            .append(connection.getHeaderField("Location"))
                            .toString());
                        needClose = true;
                        stats.markRedirectFailed();
                        throw new Errors.CDNNetError(MiscUtils.startBuilder("redirect error,redirectTime :")
                            .append(redirectCount)
                            .append(" location:")
                            .append(connection.getHeaderField("Location"))
                            .toString(), 221302);
                    } else {
                        // The next iteration requests the Location URL, keeps the count and, in
                        // CDN mode 4, resolves that host locally.
                        redirecting = true;
                        currentSegUrl = location;
                        redirectCount++;
                        stats.markRedirect();
                        logWarn(traceId, "onRedirect:" + redirectCount);
                        continue;
                    }
                }

                // 验证contentLength值是否正常
                int length = connection.getContentLength();
                expectedLength = length;
                // When a positive Content-Length differs from the expected size, the download
                // tries the next CDN IP by raising retryCount. With getIpCount 3, retryCount goes
                // 0, 1, 2, and at 2 the body is accepted despite the mismatch. An unknown length
                // of -1 skips the check.
                if (downloadInfo != null
                        && config.checkContentLength
                        && length > 0
                        && downloadInfo.size > 0
                        && length != downloadInfo.size) {
                    if (retryCount < CdnStrategyManager.getInstance(config).getIpCount(host) - 1) {
                        retryCount++;
                        continue;
                    }
                }
                connection.getContentType();
                // A server that announces Connection: close also makes this instance close its
                // later connections.
                if ("close".equals(connection.getHeaderField("Connection"))) {
                    needClose = true;
                }

                String mimeType = connection.getContentType();

                if (downloadInfo != null) {
                    downloadInfo.etag = connection.getHeaderField("ETag");
                }

                // The default accepts every type. Subclasses may reject one, which ends the
                // download as a failure.
                if (!isContentTypeAllowed(mimeType)) {
                    logDebug(traceId, "contentType error" + connection.getContentType());
                    stats.markFailed();
                    ReportResult.reportFailure(resultHelper, reporter, 2, false,
                            "contentType error" + mimeType);
                    return;
                }
                
                // 开始接收数据
                inputStream = connection.getInputStream();
                chan = Channels.newChannel(inputStream);
                // A single buffer is reused for every read of this attempt and cleared after each
                // chunk.
                ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[bufferSize]);

                while (true) {
                    // read returns -1 at end of stream, which is the only way this loop reports
                    // success.
                    int delta = chan.read(byteBuffer);
                    // 读取到结尾了
                    if (delta <= 0) {
                        // With no Content-Length, the received count becomes the expected length,
                        // so run's success check compares equal values.
                        if (expectedLength == -1) {
                            expectedLength = bytesReceived;
                        }
                        stats.markSuccess();
                        stats.markEnd();
                        logWarn(traceId, "finish6  success");
                        downloadSuccess = true;
                        listener.onSuccess();
                        break;
                    }

                    listener.onBytes(delta);
                    speedMonitor.touch();

                    StatsCollector.addBytes(delta, stats);
                    byteBuffer.flip();
                    // The subclass gets the backing array with the first delta bytes valid.
                    // Returning false ends the download without adding this chunk to
                    // bytesReceived.
                    if (!onDataReceived(byteBuffer.array(), delta)) {
                        stats.markFailed();
                        logDebug(traceId, "finish5");
                        ReportResult.reportFailure(resultHelper, reporter, 2, false,
                                "onReceive IOException");
                        break;
                    }
                    bytesReceived += delta;
                    byteBuffer.clear();
                }
                // Reached after success or after a rejected chunk. Neither case starts another
                // attempt.
                return;

            } catch (IOException e) {
                // On a network error, the DNS entry may be refreshed, the connection is marked for
                // closing and a CDN probe may be triggered before the retry decision.
                refreshDnsCache(host);
                needClose = true;
                maybeReportStats();
                logDebug(traceId,"error2:" + e.toString() + " msg:" + e.getMessage()
                    + " lmsg:" + e.getLocalizedMessage());
                logDebug(traceId,"enableRetryPolicy" + enableRetryPolicy);
                // Under the round-retry policy, an error that NetworkUtils does not class as
                // non-retryable is retried while speedMonitor allows it. The URL is reset to
                // originalUrl, so any redirect chain is followed again.
                if (enableRetryPolicy) {
                    if (!NetworkUtils.isNonRetryable(e) && speedMonitor.canRetry()) {
                        stats.markRetry();
                        currentSegUrl = originalUrl;
                        logWarn(traceId, "onRetry4");
                        continue;
                    }
                }

                // Otherwise the subclass decides. If it declines, the error goes to stats and the
                // listener, and the download ends.
                if (shouldRetry(e)) {
                    stats.markRetry();
                    currentSegUrl = originalUrl;
                    logWarn(traceId, "onRetry3");
                    continue;
                } else {
                    stats.recordError(e);
                    listener.onException(e);
                    stats.markEnd();
                    logWarn(traceId, "finish7");
                    ReportResult.reportFailure(resultHelper, reporter, 2, false,
                            "IOException" + e.toString());
                    return;
                }
            } finally {
                // 关闭通道
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                if (chan != null) {
                    try {
                        chan.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                // 回收连接
                NetworkUtils.closeConnection(connection, needClose);

                // Bytes per second for a successful attempt. For example, 500000 bytes over 999 ms
                // gives 500000 * 1000 / 1000 = 500000. The +1 avoids dividing by zero, and -1
                // marks an unsuccessful attempt.
                double speed = downloadSuccess ?  (bytesReceived * 1000.0) / ((Math.abs(SystemClock.elapsedRealtime() - requestStartTime)) + 1) : -1;
                CdnStrategyManager.getInstance(config).reportResult(cdnIpResult, downloadSuccess, speed);
                logWarn(traceId, "stop:false");
            }
        }

        // 请求实现方未允许下载数据
        stats.markFailed();
        // Reached only when the data-allowed condition fails before an attempt.
        logWarn(traceId, "finish1");
        ReportResult.reportFailure(resultHelper, reporter, 2, false,
                "mRequestHeaders don't contain X-Data-Allowed and it's not wifi");
    }

    /** Resolve host, honoring the CDN strategy or HTTP DNS when enabled. */
    public String resolveHost(String host, int num) throws IOException {
        // Mode -1, CDN disabled or a blocked host all fall through to local lookup. Mode 4 uses
        // the CDN strategy, modes 1 and 2 use HTTP DNS, and mode 3 or any other value resolves
        // locally.
        if (DnsResolver.listMap != -1 && stats.cdnEnabled) {
            boolean isBlock = false;
            try {
                readLock.lock();
                isBlock = blockedHosts.contains(host);
            } finally {
                readLock.unlock();
            }
            if (!isBlock) {
                logWarn(traceId, "getIPAddress host:" + host);
                if (DnsResolver.listMap == 4) {
                    // An IP literal needs no lookup and is returned as it is.
                    if (NetworkUtils.isIpAddress(host)) {
                        logWarn(traceId, "getIPAddress domain is IP" + host);
                        return host;
                    }
                    // A redirect target is resolved locally rather than through the CDN strategy,
                    // and cdnIpResult keeps its previous value.
                    if (redirecting) {
                        //redirect
                        String localIp = DnsResolver.localResolve(host);
						logWarn(traceId, "getIPAddress redirect ip" + localIp);
                        return localIp;
                    }
                    int tryTime = retryCount;
                    // retryCount acts as the try index, so the length-mismatch retries ask for a
                    // different IP.
                    cdnIpResult = CdnStrategyManager.getInstance(config).selectIp(host, tryTime);
                    String ip;
                    // No strategy result, or a type-4 result, falls back to local lookup.
                    if (cdnIpResult == null) {
                        ip = DnsResolver.localResolve(host);
                        logWarn(traceId, "getIPAddress.cdnStrategy: local ip:" + ip);
                    } else if (cdnIpResult.type == 4) {
                        //p2p
                        ip = DnsResolver.localResolve(host);
                        logWarn(traceId, "getIPAddress.cdnStrategy: p2p false ip:" + ip);
                    } else {
                        logWarn(traceId, MiscUtils.startBuilder("getIPAddress.cdnStrategy: ipStrategy ip:").append(cdnIpResult.ip).toString());
                        ip = cdnIpResult.ip;
                    }
                    return ip;
                } else {
                    DnsResolver.DnsResult dnsResult = new DnsResolver.DnsResult();
                    switch (DnsResolver.listMap) {
                        case 1:
                            DnsResolver.httpResolve(dnsResult, host);
                            // Mode 1 also refreshes the host's HTTP DNS entry after resolving it.
                            // Mode 2 leaves refreshing to refreshDnsCache on errors.
                            DnsResolver.refresh(host);
                            break;
                        case 2:
                            DnsResolver.httpResolve(dnsResult, host);
                            break;
                        case 3:
                        default:
                            dnsResult.ip = DnsResolver.localResolve(host);
                            break;
                    }
                    // Records the cache version used, so refreshDnsCache can tell whether the
                    // entry changed since then.
                    dnsCacheKey = DnsResolver.cacheVersion(host);
                    isRealHttpDns = dnsResult.isRealHttpDns;
                    String ip = dnsResult.ip;
                    logWarn(traceId, MiscUtils.joinToBuilder("getIPAddress: httpdns ,host", host, " ,ip:")
                        .append(dnsResult.ip)
                        .append(" ,isRealHttpDns:")
                        .append(dnsResult.isRealHttpDns)
                        .toString());
                    return ip;
                }
            }
        }
        // Also reached for blocked hosts and when the CDN strategy is disabled in stats.
        String ip = DnsResolver.localResolve(host);
        logWarn(traceId, "getIPAddress: localdns, host" + host + " ,ip:" + ip);
        return ip;
    }

    /**
     * Only in HTTP DNS mode 2. The host entry is refreshed when the network check passes, the
     * cache version still matches the one this request used, and the process-wide shouldProbe
     * throttle allows it.
     */
    public final void refreshDnsCache(String host) {
        if (stats.cdnEnabled) {
            if (DnsResolver.listMap == 2) {
                if (NetworkStatusHelper.e() && dnsCacheKey == DnsResolver.cacheVersion(host)) {
                    if (shouldProbe()) {
                        DnsResolver.refresh(host);
                    }
                }
            }
        }
    }

    public void onRetry() {
    }

    /**
     * Called once from run with true only when a positive expected length was fully received in
     * the last attempt.
     */
    public abstract void onDownloadFinished(boolean success);

    /**
     * Receives the buffer's backing array with length valid bytes. Returning false aborts the
     * download as a failure.
     */
    public abstract boolean onDataReceived(byte[] data, int length);

    /**
     * Decides whether an IOException gets another attempt when the round-retry policy did not
     * already retry it.
     */
    public abstract boolean shouldRetry(IOException e);

    /**
     * Checked before the redirect limit. Returning false fails the download.
     */
    public abstract boolean isRedirectValid(String location);

    /**
     * Called for status codes outside 200, 206 and 302. True retries the same URL.
     */
    public abstract boolean isRetryStatus(int responseCode);

    /**
     * Overridable so subclasses can supply their own connection for the IP URL.
     */
    public HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) ConnectionFactory.open(url);
    }
    
    public boolean isContentTypeAllowed(String type) {
        return true;
    }

    public void onResponseHeaders(int responseCode, Map<String, List<String>> headers) {
    }

    /**
     * By default each response header is forwarded to the listener.
     */
    public void onResponseHeader(String key, String value) {
        listener.onHeader(key, value);
    }

    /**
     * Holds the last failure's code, success flag and message for type-2 instances.
     */
    public static class ReportResult {
        public int code;
        public boolean success;
        public String errorMessage;

        /**
         * Does nothing when both arguments are null, as for non-type-2 instances. Otherwise it
         * records the failure, appends the message to the owner's logBuffer and replaces the
         * owner's listener with a FailedDownloadListener carrying the code and the accumulated
         * log. Later callbacks, such as onFinish in run, then reach that listener. reporter must
         * be a ResultSinkImpl because of the cast.
         */
        public static void reportFailure(ReportResult resultEntity, ResultSink reporter, int type,
                                         boolean success, String msg) {
            if (resultEntity != null) {
                resultEntity.code = type;
                resultEntity.success = success;
                resultEntity.errorMessage = msg;
            }
            if (reporter != null) {
                LivePageView owner = ((ResultSinkImpl) reporter).owner();
                if (resultEntity != null && !resultEntity.success) {
                    owner.logBuffer.append(resultEntity.errorMessage);
                    FailedDownloadListener failure = new FailedDownloadListener(resultEntity.code);
                    owner.listener = failure;
                    owner.stats.cdnEnabled = true;
                    failure.errorLog = owner.logBuffer.toString();
                    CacheStatsTracker.debug(MiscUtils.startBuilder("subtitle downloaded failed").append(resultEntity.errorMessage).toString());
                }
            }
        }
    }

    /**
     * An inner class, so owner gives reportFailure access to the enclosing downloader.
     */
    public class ResultSinkImpl implements ResultSink {
        LivePageView owner() {
            return LivePageView.this;
        }
    }

    public interface ResultSink {
    }

    public ReportResult resultHelper;

    public ResultSink reporter;

    /**
     * Always returns false in this class.
     */
    public synchronized boolean isStopped() {
        return false;
    }


    @Override
    public void run() {
        try {
            prepareAndDownload();
        } catch (Throwable t) {
            t.printStackTrace();
            listener.onException(t);
            ReportResult.reportFailure(resultHelper, reporter, 2, false, "execute failed" +  t.toString());
        } finally {
            onDownloadFinished(bytesReceived == expectedLength && expectedLength > 0);
            listener.onFinish();
        }
    }
}
