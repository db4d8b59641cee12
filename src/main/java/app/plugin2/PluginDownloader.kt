/*
 * Sets up and drives plug-in downloads. init fills the shared PluginConfig singleton from a
 * PluginConfig2 and from the device, then wires up logging, preferences, networking, the download
 * manager with its Room database, and a connectivity receiver. The other calls read the values
 * that init writes into PluginConfig. startDownload picks a task by plugin type, clears the
 * plug-in's old folder under the configured base directory, and enqueues a DownloadRequest2 on
 * DownloadConfig2 with a type-specific listener. getLatestPluginVersion pairs each plug-in's
 * stored version with config values and asks PluginService for newer versions, while the getters
 * read PluginVersionStore, which is created on first use.
 */
package app.plugin2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.room.Room
import app.download.DownloadConfig
import app.download.DownloadConfig2
import app.download.DownloadRunnable
import app.download.NetworkChangeReceiver
import app.download.db.DatabaseManager
import app.download.db.DatabaseMigrations
import app.download.model.DownloadRequest2
import filedownload.task.TaskExecutor2
import app.plugin.download.ApkTaskParams
import app.plugin.download.ApkDownloadListener
import app.plugin.download.DownloadConfigHolder
import app.plugin.download.H5DownloadTask
import app.plugin.download.H5TaskParams
import app.plugin.download.PluginCallback
import app.plugin2.download.ProtocolDownloadTask
import app.plugin2.download.ProtocolTaskParams
import plugin.service.log.PluginLog
import app.archive.PrefsHolder
import app.plugin.result.ResultCallback
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.filedownload.db.DownloadDatabase
import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionReqInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.bean.toDirectPluginInfo
import com.hihonor.hm.plugin.service.bean.toUpdatePluginInfo
import com.hihonor.hm.plugin.service.download.DownloadManagerWrapper
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.network.NetworkManager
import common.context.ContextHolder
import java.io.File
import java.util.concurrent.Executors

object PluginDownloader {
    val TAG: String = PluginDownloader::class.java.simpleName

    /**
     * Runs every setup step in order, and later steps read what earlier ones set: the network
     * manager gets the env written into PluginConfig just above, and the receiver registration
     * needs the Application resolved before it. Missing storage permissions are only logged and do
     * not stop setup.
     */
    @JvmStatic
    fun init(context: Context, config: PluginConfig2) {
        // PluginConfig is a shared mutable singleton created lazily; every read in this object
        // repeats this null check and creation before dereferencing the instance.
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        PluginConfig.instance!!.run {
            // Only name and env fall back to the value already in PluginConfig when null; the
            // fields below are overwritten, and updatedAt takes config.timeout even when it is
            // null.
            this.platformName = config.name ?: platformName
            this.env = config.env ?: env
            // pluginNo and version are filled from the country and language of the first
            // configured locale, so a de-DE device gives DE and de. getLatestPluginVersion later
            // sends them as country and language.
            this.pluginNo = context.resources.configuration.locales[0].country
            this.version = context.resources.configuration.locales[0].language
            // expireTime takes config.versionCode or, if that is null, the app's own version code
            // from PackageManager. It reads longVersionCode on Android P and later and the int
            // versionCode before that, and it is later sent to PluginService as the version code.
            this.expireTime = config.versionCode
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).longVersionCode.toInt()
                    .toLong() else context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
            // Base directory for all plug-in packages: the app-specific external Plugins folder,
            // or Plugins under the shared external storage root when that is unavailable, always
            // ending in a slash. startDownload and isInPluginDir build their paths from it.
            this.pluginName = (context.getExternalFilesDir("Plugins")?.absolutePath ?: "${Environment.getExternalStorageDirectory().absolutePath}/Plugins") + "/"
            this.updatedAt = config.timeout
            this.forceUpdate = false
        }
        val logger = PluginLog.logger
        // Debug logging is off unless debugEnabled is explicitly true; the logger is shared, so
        // the flag is written under its lock.
        synchronized(logger) {
            logger.enabled = config.debugEnabled ?: false
        }
        // Preferences named PLUGIN_INFO are stored in the shared PrefsHolder for other plug-in
        // code to read.
        PrefsHolder.prefs = context.getSharedPreferences("PLUGIN_INFO", Context.MODE_PRIVATE)
        PluginLog.logDebug(TAG, "init SharedPreferencesUtils")

        // network
        val networkManager = NetworkManager.getInstance()
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        // The network layer is set up with the environment resolved above, so config.env is
        // applied before this call.
        networkManager.init(context, PluginConfig.instance!!.env)

        // DownloadManagerWrapper
        if (DownloadManagerWrapper.instance == null) {
            synchronized(DownloadManagerWrapper::class) {
                DownloadManagerWrapper.instance = DownloadManagerWrapper()
            }
        }
        val wrapper = DownloadManagerWrapper.instance!!
        // Download manager settings: watch connectivity, resume interrupted downloads and retry
        // failures, running on a fixed pool of four threads.
        val configBuilder = DownloadConfig.Builder()
        configBuilder.watchNetwork = true
        configBuilder.resumeDownloads = true
        configBuilder.retryOnFailure = true
        configBuilder.executorService = Executors.newFixedThreadPool(4)
        val downloadConfig = DownloadConfig(configBuilder)
        val downloadManager = wrapper.downloadManager
        val restoreListener = DownloadConfigHolder
        downloadManager.user = "users"
        downloadManager.config = downloadConfig
        val databaseManager = DatabaseManager.InstanceHolder.INSTANCE
        // The Room database module_filedownload backs the download manager; the listed migrations
        // carry an existing database step by step from schema version 1 up to 4.
        databaseManager.mDownloadDatabase = Room.databaseBuilder(
            context.applicationContext,
            DownloadDatabase::class.java,
            "module_filedownload"
        )
            .addMigrations(
                DatabaseMigrations.MIGRATION_1_2,
                DatabaseMigrations.MIGRATION_2_3,
                DatabaseMigrations.MIGRATION_3_4
            )
            .build()
        // Resolves the Application from the context: directly, through an Activity, or through
        // applicationContext. It stays null if none of these is an Application, and an exception
        // is only logged.
        var application: Application? = null
        try {
            if (context is Application) {
                application = context
            } else if (context is Activity) {
                application = context.application
            } else {
                val applicationContext = context.applicationContext
                if (applicationContext is Application) {
                    application = applicationContext
                }
            }
        } catch (e: Exception) {
            Log.e("ApplicationProvider", "get Application failed", e)
        }
        ContextHolder.application = application
        // Submits a DownloadRunnable with DownloadConfigHolder as its listener to the shared
        // TaskExecutor2 pool; it runs in the background, so init returns without waiting for it.
        TaskExecutor2.Holder.INSTANCE.executor.submit(DownloadRunnable(downloadManager, restoreListener))
        // watchNetwork was set true above, so this branch runs. The receiver is created once and
        // registered on the Application found earlier, and the !! throws if no Application was
        // resolved.
        if (downloadManager.config.watchNetwork) {
            if (downloadManager.networkReceiver == null) {
                downloadManager.networkReceiver = NetworkChangeReceiver()
            }
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            ContextHolder.application!!.registerReceiver(downloadManager.networkReceiver, filter)
        }
        // From Android R on, all-files access is checked; on earlier versions the legacy read and
        // write permissions are checked. In either case a missing grant is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PluginLog.logError("DownloadManagerWrapper", "No MANAGE_EXTERNAL_STORAGE permission")
            }
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        ) {
            PluginLog.logError(
                "DownloadManagerWrapper",
                "No READ_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE permission"
            )
        }
    }

    /**
     * Branches on pluginType. APK and PROTOCOL need a full-package download URL, and H5 needs
     * unzipH5 equal to 0 and a non-null unzipH5Url; all three also need the plug-in id to pass
     * isInPluginDir. A rejected request gets onError with a null first argument and a "plugin
     * can't download" Throwable. A type matching none of the three does nothing and calls no
     * callback.
     */
    @JvmStatic
    fun startDownload(pluginInfo: PluginVersionResultDTO<out PluginInfo>, callback: PluginCallback?) {
        if (pluginInfo.pluginType == PluginType.APK.value) {
            val request = ApkTaskParams(pluginInfo.toUpdatePluginInfo(), callback)
            if (request.pluginInfo.updatePluginVersionInfo?.fullPluginVersionInfo?.downloadUrl != null && isInPluginDir(request.pluginInfo.pluginNO)) {
                request.let {
                    // Remove any previously downloaded package of this plugin
                    synchronized(it) {
                        if (PluginConfig.instance == null) {
                            PluginConfig.instance = PluginConfig()
                        }
                        // Deletes the plug-in's previous folder, built from the same base
                        // directory and plug-in id that the new request is given below, so an old
                        // package does not stay beside the new one.
                        val pluginPkgDir = "${PluginConfig.instance!!.pluginName}/${it.pluginInfo.pluginNO}"
                        val pluginPkgFolder = File(pluginPkgDir)
                        if (pluginPkgFolder.exists()) {
                            pluginPkgFolder.deleteRecursively()
                        }
                    }
                    val downloadUrl = it.pluginInfo.updatePluginVersionInfo!!
                        .fullPluginVersionInfo!!
                        .downloadUrl
                    if (PluginConfig.instance == null) {
                        PluginConfig.instance = PluginConfig()
                    }
                    // The request saves into the base directory with the plug-in id as file name.
                    // The ApkDownloadListener is keyed by its requestId, and the steps run in this
                    // order: register the listener, mark the request auto-start, enqueue it, then
                    // start the queue.
                    val downloadRequest = DownloadRequest2.Builder()
                        .filePath(PluginConfig.instance!!.pluginName)
                        .url(downloadUrl)
                        .fileName(it.pluginInfo.pluginNO)
                        .build()
                    DownloadConfig2.getInstance().addListener(ApkDownloadListener(it, downloadRequest.requestId))
                    DownloadConfig2.getInstance().setAutoStart(downloadRequest.requestId, true)
                    DownloadConfig2.getInstance().enqueue(downloadRequest)
                    DownloadConfig2.getInstance().start()
                    PluginLog.logDebug("DownloadApkPluginTask", "startDownload: $downloadRequest")
                }
            } else {
                PluginLog.logDebug("DownloadApkPluginTask", "startDownload: plugin can't download")
                val exception = Throwable("plugin can't download")
                request.listener?.onError(null, exception)
            }
        } else if (pluginInfo.pluginType == PluginType.H5.value) {
            val request = H5TaskParams(pluginInfo.toDirectPluginInfo(), callback)
            // The casts treat the result of toDirectPluginInfo as DirectRequestPluginInfo; unless
            // unzipH5 is 0 and unzipH5Url is set, the request is rejected in the else branch.
            if (request.pluginInfo.updatePluginVersionInfo != null && (request.pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).unzipH5 == 0 && (request.pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).unzipH5Url != null && isInPluginDir(request.pluginInfo.pluginNO)) {
                request.let {
                    // Remove any previously downloaded package of this plugin
                    synchronized(it) {
                        if (PluginConfig.instance == null) {
                            PluginConfig.instance = PluginConfig()
                        }
                        val pluginPkgDir = "${PluginConfig.instance!!.pluginName}/${it.pluginInfo.pluginNO}"
                        val pluginPkgFolder = File(pluginPkgDir)
                        if (pluginPkgFolder.exists()) {
                            pluginPkgFolder.deleteRecursively()
                        }
                    }
                    it.pluginInfo.let { pluginInfo2 -> pluginInfo2.updatePluginVersionInfo?.let { info ->
                        if ((info as PluginInfo.DirectRequestPluginInfo).unzipH5 == 0) {
                            if (PluginConfig.instance == null) {
                                PluginConfig.instance = PluginConfig()
                            }
                            // Same flow as the APK branch, but with unzipH5Url as the source and
                            // H5DownloadTask as the listener.
                            val downloadRequest = DownloadRequest2.Builder()
                                .filePath(PluginConfig.instance!!.pluginName.toString())
                                .url(info.unzipH5Url)
                                .fileName(it.pluginInfo.pluginNO)
                                .build()
                            DownloadConfig2.getInstance().addListener(H5DownloadTask(it, downloadRequest.requestId))
                            DownloadConfig2.getInstance().setAutoStart(downloadRequest.requestId, true)
                            DownloadConfig2.getInstance().enqueue(downloadRequest)
                            DownloadConfig2.getInstance().start()
                            PluginLog.logDebug("DownloadH5PluginTask", "submit download: $downloadRequest")
                        } else {
                            PluginLog.logDebug("DownloadH5PluginTask", "unsupported offline H5 package")
                        }
                    } ?: PluginLog.logDebug("DownloadH5PluginTask", "null updatePluginVersionInfo")
                    }
                }
            } else {
                PluginLog.logDebug("DownloadApkPluginTask", "startDownload: plugin can't download")
                val exception = Throwable("plugin can't download")
                request.listener?.onError(null, exception)
            }
        } else if (pluginInfo.pluginType == PluginType.PROTOCOL.value) {
            // PROTOCOL plug-ins share the APK checks and flow, differing only in using
            // ProtocolDownloadTask as the listener.
            val request = ProtocolTaskParams(pluginInfo.toUpdatePluginInfo(), callback)
            if (request.pluginInfo.updatePluginVersionInfo?.fullPluginVersionInfo?.downloadUrl != null && isInPluginDir(request.pluginInfo.pluginNO)) {
                request.let {
                    // Remove any previously downloaded package of this plugin
                    synchronized(it) {
                        if (PluginConfig.instance == null) {
                            PluginConfig.instance = PluginConfig()
                        }
                        val pluginPkgDir = "${PluginConfig.instance!!.pluginName}/${it.pluginInfo.pluginNO}"
                        val pluginPkgFolder = File(pluginPkgDir)
                        if (pluginPkgFolder.exists()) {
                            pluginPkgFolder.deleteRecursively()
                        }
                    }
                    val downloadUrl = it.pluginInfo.updatePluginVersionInfo!!
                        .fullPluginVersionInfo!!
                        .downloadUrl
                    if (PluginConfig.instance == null) {
                        PluginConfig.instance = PluginConfig()
                    }
                    val downloadRequest = DownloadRequest2.Builder()
                        .filePath(PluginConfig.instance!!.pluginName)
                        .url(downloadUrl)
                        .fileName(it.pluginInfo.pluginNO)
                        .build()
                    DownloadConfig2.getInstance().addListener(ProtocolDownloadTask(it, downloadRequest.requestId))
                    DownloadConfig2.getInstance().setAutoStart(downloadRequest.requestId, true)
                    DownloadConfig2.getInstance().enqueue(downloadRequest)
                    DownloadConfig2.getInstance().start()
                    PluginLog.logDebug("DownloadApkPluginTask", "startDownload: $downloadRequest")
                }
            } else {
                PluginLog.logDebug("DownloadApkPluginTask", "startDownload: plugin can't download")
                val exception = Throwable("plugin can't download")
                request.listener?.onError(null, exception)
            }
        }
    }

    /**
     * Builds one request entry per id, in order, with the version stored in PluginVersionStore as
     * the current version. It then forwards the entries to PluginService with the platform,
     * locale, OS and app version values from PluginConfig, and the result arrives through
     * callback. An empty id list is passed on as an empty list.
     */
    @JvmStatic
    fun getLatestPluginVersion(
        pluginIdList: List<String>,
        callback: ResultCallback<List<PluginVersionResultDTO<out PluginInfo>>>?
    ) {
        val localPluginVersionList =
            pluginIdList.map {
                if (PluginVersionStore.instance == null) {
                    synchronized(PluginVersionStore::class) {
                        PluginVersionStore.instance = PluginVersionStore()
                    }
                }
                PluginVersionReqInfo(
                    currentPluginVersionNO = PluginVersionStore.instance!!.getPluginVersion(it),
                    pluginNO = it
                )
            }

        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        val platformName = PluginConfig.instance!!.platformName
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        // The country defaults to an empty string when unset; the other values are passed as
        // stored.
        val country = PluginConfig.instance!!.pluginNo ?: ""
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        val language = PluginConfig.instance!!.version
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        val osType = PluginConfig.instance!!.osType.value
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        val osVersion = PluginConfig.instance!!.sdkVersion
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        // expireTime holds the app version code written by init and is sent here as versionCode.
        val versionCode = PluginConfig.instance!!.expireTime
        PluginService.getLatestPluginVersion(
            localPluginVersionList,
            platformName,
            country,
            language,
            osType,
            osVersion,
            versionCode,
            callback
        )
    }

    /**
     * Resolves both paths canonically and requires the plug-in path to lie strictly under the base
     * directory, so the delete and download in startDownload stay inside it. For base /x/Plugins/,
     * id a gives /x/Plugins/a and is accepted, while id ../b gives /x/b and is rejected. An empty
     * id gives the base itself, which lacks the trailing separator and is rejected. An empty base
     * path falls back to the root directory.
     */
    private fun isInPluginDir(pluginNO: String?): Boolean {
        if (PluginConfig.instance == null) {
            PluginConfig.instance = PluginConfig()
        }
        val basePath = PluginConfig.instance!!.pluginName.toString()
        val baseDir = (if (basePath.isEmpty()) File(File.separator) else File(basePath)).canonicalFile
        val target = File("$basePath/$pluginNO").canonicalFile
        // The separator is appended so that a sibling such as /x/PluginsOld does not match the
        // prefix /x/Plugins.
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        return target.path.startsWith(prefix)
    }

    /**
     * The path of the plug-in's downloaded files, or null while none is stored.
     */
    @JvmStatic
    fun getLocalPluginPath(pluginId: String): String? {
        // PluginVersionStore is created lazily on first use, like PluginConfig.
        if (PluginVersionStore.instance == null) {
            synchronized(PluginVersionStore::class) {
                PluginVersionStore.instance = PluginVersionStore()
            }
        }
        return PluginVersionStore.instance!!.getPluginPath(pluginId)
    }

    fun downloadPlugin(pluginInfo: PluginVersionResultDTO<out PluginInfo>, callback: PluginCallback?) {
        startDownload(pluginInfo, callback)
    }

    /**
     * The version of the installed plug-in, or null while none is stored or its files are gone.
     */
    @JvmStatic
    fun getPluginVersionName(pluginId: String): String? {
        if (PluginVersionStore.instance == null) {
            synchronized(PluginVersionStore::class) {
                PluginVersionStore.instance = PluginVersionStore()
            }
        }
        return PluginVersionStore.instance!!.getPluginVersion(pluginId)
    }
}
