package app.player.proxy;

import com.taobao.orange.OrangeConfigImpl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The player's device and feature switches, read once: the Dolby and 1080P super-picture switches
 * of the "youku_player_config" namespace (both on by default) and the device's total memory.
 */
public class ActionLogger {
    private static volatile boolean initialized;
    private static boolean dolbyEnabled;
    private static boolean superPic1080Enabled;
    private static long totalRamKb = -1;

    /** Reads the switches and the memory size; later calls keep the first values. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        dolbyEnabled = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "enable_dolby", "1"));
        superPic1080Enabled = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "enable_super_pic_1080", "1"));
        totalRamKb = readTotalRamKb();
        initialized = true;
    }

    /** Dolby playback and its tips are switched on. */
    public static boolean isEnabled() {
        init();
        return dolbyEnabled;
    }

    /** The 1080P super picture is offered under its own name. */
    public static boolean isSuperPic1080Enabled() {
        init();
        return superPic1080Enabled;
    }

    /** MemTotal of /proc/meminfo in kB, or -1 when it cannot be read. */
    public static long getTotalRamKb() {
        init();
        return totalRamKb;
    }

    private static long readTotalRamKb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // "MemTotal:        7812344 kB"
                    String[] parts = line.substring("MemTotal:".length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
        return -1;
    }
}
