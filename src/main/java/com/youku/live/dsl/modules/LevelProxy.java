/*
 * Keeps the anchor and user level resources on disk current. fetchLevel runs both updates in one
 * task from ILiveThreadFactory. Each update sends the sign stored in its directory to the level
 * API. When the reply holds a different sign and a link, it downloads the zip, unpacks it into
 * that directory and writes the new sign. A directory with no sign file is first seeded from a
 * bundled asset zip, and one AtomicBoolean per kind keeps a second update of that kind from
 * starting while one is in flight.
 */
package com.youku.live.dsl.modules;

import android.text.TextUtils;

import app.main.live.room.widget.adapter.log.ChannelLog;
import app.login.lib.base.http.config.ApiConfig;
import app.login.lib.base.common.AppContext;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.FileUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.LFFilePathUtils;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.thread.ILiveThreadFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LevelProxy {

    /**
     * Names of the sign files. They are also sent as the sign when no file exists, and written as
     * the sign after seeding from assets.
     */
    private final String ANCHOR_SIGN_NAME = "anchorSign";
    private final String USER_SIGN_NAME = "userSign";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LevelProxy mInstance = null;
    private static final Object mLock = new Object();
    private static final String TAG = "LevelProxy";
    /**
     * compareAndSet(false, true) admits one update of that kind, and compareAndSet(true, false)
     * releases it when the request fails or the download finishes or is skipped.
     */
    private AtomicBoolean anchorInvoked = new AtomicBoolean(false);
    private AtomicBoolean userInvoked = new AtomicBoolean(false);

    public static LevelProxy getInstance(){
        if (mInstance == null){
            synchronized (mLock){
                if (mInstance == null){
                    mInstance = new LevelProxy();
                }
            }
        }

        return mInstance;
    }

    private LevelProxy(){

    }

    /**
     * Seeds dirString from the asset zipName when the sign file signName is missing. It copies the
     * asset there, unpacks it, deletes the copy and writes signName as the sign. The sign is
     * written whenever copy returns a File, even if unpacking threw.
     */
    private void doAssetsZip(String zipName, String dirString, String signName) {
        File doneFile = new File(dirString + File.separator + signName);
        if (!doneFile.exists()) {
            File temp = copy(zipName, dirString);
            if (null != temp) {
                if (temp.exists()) {
                    try {
                        ZipUtil.unpack(temp, new File(dirString));
                    } catch (Exception e) {

                    }
                }
                if (temp.exists()) {
                    temp.delete();
                }

                writeSign(doneFile, signName);
            }
        }
    }

    /**
     * Streams the asset zipName into dirString/zipName in 1024-byte chunks, replacing any earlier
     * copy. The return in finally hands back the File whenever temp was assigned, so callers must
     * test exists(). The result is null when opening the asset fails.
     */
    private File copy(String zipName, String dirString) {
        InputStream is = null;
        OutputStream os = null;
        File temp = null;
        try {
            is = AppContext.application.getAssets().open(new File(zipName).getPath());
            temp = new File(dirString + File.separator + zipName);

            if (temp.exists()) {
                temp.delete();
            }

            // Creates dirString, and any folder in zipName, so the output stream can be opened.
            temp.getParentFile().mkdirs();

            os = new FileOutputStream(temp);

            byte[] data = new byte[1024];
            int len = 0;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            os.flush();
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(os);
            // returns whatever file was created, even when copying failed
            return temp;
        }
    }

    /**
     * Overwrites doneFile with the sign's bytes in the platform default charset. Failures are only
     * printed, and a missing sign file makes the next checkLevel seed the directory again.
     */
    private void writeSign(File doneFile, String sign) {
        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(doneFile);
                out.write(sign.getBytes());
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    public void fetchLevel() {
        ILiveThreadFactory factory = Dsl.getService(ILiveThreadFactory.class);
        // Both updates run in order inside the single task given to the thread factory.
        factory.excute(new Runnable() {
            @Override
            public void run() {
                getAnchorLevel();
                getUserLevel();
            }
        });
    }

    /**
     * The stored sign is the first line of the sign file, or the file name when no file exists. A
     * null response, a C304 code, an empty body or an empty JSON object counts as an error and
     * releases the flag here. Otherwise the flag passes to _getAnchorLevel, which releases it
     * itself.
     */
    private void getAnchorLevel() {
        if (!anchorInvoked.compareAndSet(false, true)) {
            // 一次请求正在执行
            return;
        }

        LevelInfo anchorLevel = new LevelInfo(1);
        String last = ANCHOR_SIGN_NAME;
        boolean requestError = false;

        BufferedReader bufferedReader = null;
        try {
            final File anchorSign = new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath() + File.separator + ANCHOR_SIGN_NAME);
            if (anchorSign.exists()) {
                bufferedReader = new BufferedReader(new FileReader(anchorSign));
                String tempLast = bufferedReader.readLine();
                last = tempLast;
            }
            Map<String, String> map = new HashMap<>();
            map.put("sign", last);
            LFHttpClient.OkHttpResponse<String> response = LFHttpClient.getInstance().getTyped(null, ApiConfig.getInstance().anchorLevelUrl, map, String.class);
            ChannelLog.info("LevelProxy","ANCHOR_LEVEL_GET:" + ApiConfig.getInstance().anchorLevelUrl);
            if (null == response || response.responseCode.equals("C304")) {
                requestError = true;
                // This return still runs the finally block, which closes the reader and, since
                // requestError is set, clears the flag.
                return;
            } else {
                if (!TextUtils.isEmpty(response.responseData)) {
                    JSONObject jsonObj = new JSONObject(response.responseData);
                    if (jsonObj.length() > 0) {
                        // optString returns an empty string for a missing key, so a reply without
                        // "link" makes _getAnchorLevel skip the download and release the flag.
                        anchorLevel.setSign(jsonObj.optString("sign"));
                        anchorLevel.setDownloadUrl(jsonObj.optString("link"));
                        _getAnchorLevel(anchorLevel);
                    } else {
                        requestError = true;
                    }
                } else {
                    requestError = true;
                }
            }
        } catch (Exception e) {
            requestError = true;
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(bufferedReader);
            if (requestError){
                anchorInvoked.compareAndSet(true, false);
            }
        }
    }

    /**
     * checkLevel runs first in the condition, so a missing sign file is seeded from anchor.zip
     * even when no link follows. Example: stored sign "a1" and server sign "a2" with a link starts
     * a download, while server sign "a1" only clears the flag.
     */
    private void _getAnchorLevel(final LevelInfo info) {
        if (!checkLevel(info) && !TextUtils.isEmpty(info.getDownloadUrl())) {
            Map<String, String> headers = new HashMap<>();
            Boolean isDownload = true;
            if (isDownload != null) {
                headers.put("isDownload", String.valueOf(isDownload));
            }
            String dir = LFFilePathUtils.getInstance().getAnchorlevelDirPath();
            if (dir != null) {
                // These headers ask the client to save the download into the anchor directory.
                headers.put("download_file_dir", dir);
            }
            LFHttpClient.getInstance().download(null, info.getDownloadUrl(), headers, new LFHttpClient.ResponseCallback<File>() {
                @Override
                public void onCompleted(LFHttpClient.OkHttpResponse<File> response) {
                    if (response.isSuccess()) {
                        File file = response.response;
                        if (file != null) {
                            // The new sign is written only after unpacking, so if unpacking throws
                            // the old sign stays and the next fetch requests the zip again.
                            ZipUtil.unpack(file, new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath()));
                            writeSign(new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath() + File.separator + ANCHOR_SIGN_NAME), info.getSign());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // The flag is cleared whether or not the download succeeded, so a later
                    // fetchLevel can try again.
                    anchorInvoked.compareAndSet(true, false);
                }

                @Override
                public void onDownload(float ratio, long totalSize, long speed) {
                    super.onDownload(ratio, totalSize, speed);
                }

                @Override
                public void onException(LFHttpClient.OkHttpResponse<File> response) {
                    anchorInvoked.compareAndSet(true, false);
                    ChannelLog.error("LFHttpClient", "--download failed--");
                }
            });
        } else {
            anchorInvoked.compareAndSet(true, false);
        }
    }

    /**
     * Mirrors getAnchorLevel with the user directory, the user flag and userLevelUrl. The flag is
     * released here only on error; otherwise _getUserLevel owns it.
     */
    private void getUserLevel() {
        if (!userInvoked.compareAndSet(false, true)) {
            return;
        }

        LevelInfo userLevel = new LevelInfo(2);
        String last = USER_SIGN_NAME;
        boolean requestError = false;

        BufferedReader bufferedReader = null;
        try {
            final File userSign = new File(LFFilePathUtils.getInstance().getUserlevelDirPath() + File.separator + USER_SIGN_NAME);
            if (userSign.exists()) {
                bufferedReader = new BufferedReader(new FileReader(userSign));
                String tempLast = bufferedReader.readLine();
                last = tempLast;
            }

            Map<String, String> map = new HashMap<>();
            map.put("sign", last);
            LFHttpClient.OkHttpResponse<String> response = LFHttpClient.getInstance().getTyped(null, ApiConfig.getInstance().userLevelUrl, map, String.class);
            if (null == response || response.responseCode.equals("")) {
                requestError = true;
                return;
            } else {
                if (!TextUtils.isEmpty(response.responseData)) {
                    JSONObject jsonObj = new JSONObject(response.responseData);
                    if (jsonObj.length() > 0) {
                        userLevel.setSign(jsonObj.optString("sign"));
                        userLevel.setDownloadUrl(jsonObj.optString("link"));
                        _getUserLevel(userLevel);
                    } else {
                        requestError = true;
                    }
                } else {
                    requestError = true;
                }
            }
        } catch (Exception e) {
            requestError = true;
            e.printStackTrace();
        } finally {
            if (requestError){
                userInvoked.compareAndSet(true, false);
            }
            FileUtils.closeQuietly(bufferedReader);
        }
    }

    /**
     * Mirrors _getAnchorLevel for the user directory, seeding from user.zip when no sign file
     * exists. The flag is cleared immediately when nothing is downloaded, and otherwise by a
     * download callback.
     */
    private void _getUserLevel(final LevelInfo info) {
        if (!checkLevel(info) && !TextUtils.isEmpty(info.getDownloadUrl())) {
            Map<String, String> headers = new HashMap<>();
            Boolean isDownload = true;
            if (isDownload != null) {
                headers.put("isDownload", String.valueOf(isDownload));
            }
            String dir = LFFilePathUtils.getInstance().getUserlevelDirPath();
            if (dir != null) {
                headers.put("download_file_dir", dir);
            }
            LFHttpClient.getInstance().download(null, info.getDownloadUrl(), headers, new LFHttpClient.ResponseCallback<File>() {
                @Override
                public void onCompleted(LFHttpClient.OkHttpResponse<File> response) {
                    if (response.isSuccess()) {
                        File file = response.response;
                        if (file != null) {
                            ZipUtil.unpack(file, new File(LFFilePathUtils.getInstance().getUserlevelDirPath()));
                            writeSign(new File(LFFilePathUtils.getInstance().getUserlevelDirPath() + File.separator + USER_SIGN_NAME), info.getSign());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    userInvoked.compareAndSet(true, false);
                }

                @Override
                public void onDownload(float ratio, long totalSize, long speed) {
                    super.onDownload(ratio, totalSize, speed);
                }

                @Override
                public void onException(LFHttpClient.OkHttpResponse<File> response) {
                    userInvoked.compareAndSet(true, false);
                    ChannelLog.error("LFHttpClient", "--download failed--");
                }
            });
        } else {
            userInvoked.compareAndSet(true, false);
        }
    }

    /**
     * A missing sign file is seeded from the bundled zip, with the file name written as its sign,
     * and the method then returns false. That result lets a download follow whenever the reply has
     * a link. Example: after seeding, the anchor file holds "anchorSign", so the next fetch sends
     * "anchorSign", and any other server sign such as "v2" triggers a download. Types other than 1
     * and 2 return false.
     */
    private boolean checkLevel(LevelInfo info) {
        // true only when a stored sign exists and matches the server's sign
        boolean isSignSame = false;
        if (info.getType() == 1) {
            BufferedReader bufferedReader = null;
            String last = ANCHOR_SIGN_NAME;
            File file = new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath() + File.separator + ANCHOR_SIGN_NAME);
            if (file.exists()) {
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    String tempLast = bufferedReader.readLine();
                    // An empty sign file leaves last as the file name, so that name is what gets
                    // compared.
                    if (tempLast != null) {
                        last = tempLast;
                    }
                    // Only the first line is compared, and a read failure leaves the result false.
                    isSignSame = last.equals(info.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(bufferedReader);
                }
            } else {
                File temp = copy("anchor.zip", LFFilePathUtils.getInstance().getAnchorlevelDirPath());
                if (null != temp) {
                    if (temp.exists()) {
                        ZipUtil.unpack(temp, new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath()));
                    }
                    if (temp.exists()) {
                        temp.delete();
                    }
                    writeSign(file, ANCHOR_SIGN_NAME);
                }
            }
        } else if (info.getType() == 2) {
            String last = USER_SIGN_NAME;
            BufferedReader bufferedReader = null;
            File file = new File(LFFilePathUtils.getInstance().getUserlevelDirPath() + File.separator + USER_SIGN_NAME);
            if (file.exists()) {
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    String tempLast = bufferedReader.readLine();
                    if (tempLast != null) {
                        last = tempLast;
                    }
                    isSignSame = last.equals(info.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(bufferedReader);
                }
            } else {
                File temp = copy("user.zip", LFFilePathUtils.getInstance().getUserlevelDirPath());
                if (null != temp) {
                    if (temp.exists()) {
                        ZipUtil.unpack(temp, new File(LFFilePathUtils.getInstance().getUserlevelDirPath()));
                    }
                    writeSign(file, USER_SIGN_NAME);
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
            }
        }
        return isSignSame;
    }
}
