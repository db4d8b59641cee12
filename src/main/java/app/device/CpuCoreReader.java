package app.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * Counts the CPU cores from sysfs.
 */
public class CpuCoreReader {
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    /** Matches the per-core entries (cpu0, cpu1, ...) of /sys/devices/system/cpu. */
    public static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return CPU_DIR.matcher(file.getName()).matches();
        }
    };

    /** Cores in a range file such as "0-7" (8 cores); -1 when unreadable or not a "0-n" range. */
    public static int readCoreCount(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line != null && line.matches("0-[0-9]+")) {
                return Integer.parseInt(line.substring(2)) + 1;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }
}
