/*
 * Decides whether the system-player flag is set. With the PLAYER_REMOTE flag off, the answer is
 * fixed at false. With it on, the constructor starts from whether PlayerLoader reports its library
 * as loaded, and it registers a loader callback that clears the flag once loading succeeds.
 * awaitInit triggers the library check and may block for up to one second on initLatch.
 * resolveUseSystemPlayer prefers a player type recorded by setCurrentIsSystemPlayer over the flag.
 */
package app.player.core2;

import android.util.Log;

import app.main.media.loader.PlayerLoader;

import com.youku.phone.boot.AppStartType;
import com.youku.phone.boot.LaunchStatus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.main.boot.api.task.TaskScheduler;

public class SystemPlayerSelector {
    public static final SystemPlayerSelector instance = new SystemPlayerSelector();
    public static SystemPlayerSelector getInstance() {
        return instance;
    }

    public static boolean remoteEnabled;
    public volatile boolean systemPlayerFlag;

    public SystemPlayerSelector() {
        // remoteEnabled is static but is written by each construction; the shared instance sets it
        // when the class loads.
        remoteEnabled = TaskScheduler.getFlag("PLAYER_REMOTE", Boolean.FALSE).booleanValue();
        if (remoteEnabled) {
            systemPlayerFlag = !PlayerLoader.soLoaded;
            if (systemPlayerFlag) {
                PlayerLoader.loadCallback = new PlayerLoader.LoadCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            // Only a successful load clears the flag; a failed load leaves it set.
                            systemPlayerFlag = false;
                        }
                    }
                };
            }
        } else {
            systemPlayerFlag = false;
        }
    }

    /** 初始化锁 */
    public CountDownLatch initLatch = new CountDownLatch(1);

    public void awaitInit() {
        if (remoteEnabled) {
            Log.e("PlayerLib", "needCheckSo, LaunchStartType = " + LaunchStatus.instance.startType());
            PlayerLoader.checkSo();
            try {
                if (systemPlayerFlag && LaunchStatus.instance.startType() != AppStartType.APP_START_TYPE_USER
                        && LaunchStatus.instance.startType() != AppStartType.APP_START_TYPE_UN_KNOW) {
                    // Waits only for start types that are neither user nor unknown, and for at
                    // most 1000 ms; the return value is ignored, so after a timeout the flag is
                    // used as it stands.
                    initLatch.await(1000, TimeUnit.MILLISECONDS);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                Log.e("PlayerLib", "unlock：" + systemPlayerFlag);
            }
        } else {
            systemPlayerFlag = false;
        }
    }

    public volatile Boolean currentIsSystemPlayer;

    public void setCurrentIsSystemPlayer(boolean isSystemPlayer) {
        if (isSystemPlayer) {
            currentIsSystemPlayer = Boolean.TRUE;
        } else {
            currentIsSystemPlayer = Boolean.FALSE;
        }
    }

    public boolean isUseSystemPlayer() {
        if (!remoteEnabled) {
            return systemPlayerFlag;
        }
        Log.e("PlayerLib", "useSystemPlayer() = " + systemPlayerFlag);
        return systemPlayerFlag;
    }

    /** 已设置当前播放器类型时优先返回该值 */
    public boolean resolveUseSystemPlayer() {
        if (!remoteEnabled) {
            return systemPlayerFlag;
        }
        Log.e("PlayerLib", "useSystemPlayer() = " + systemPlayerFlag);
        // A recorded type wins over the flag; e.g. with the flag true and an earlier
        // setCurrentIsSystemPlayer(false), this returns false.
        if (currentIsSystemPlayer != null) {
            Log.e("PlayerLib","after await, mCurrentIsSystemPlayer has value useSystemPlayer() = " + currentIsSystemPlayer);
            return currentIsSystemPlayer;
        }
        Log.e("PlayerLib", "after await, useSystemPlayer() = " + systemPlayerFlag);
        return systemPlayerFlag;
    }
}
