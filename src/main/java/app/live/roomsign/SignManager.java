package app.live.roomsign;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the live room's anchor and user level signs (the icon packs the rooms draw levels with)
 * up to date: SignLoadTask fetches both signs, and a newer pack is downloaded and
 * unpacked, after which its sign is written next to it so the next fetch sends it. Each kind runs
 * one fetch at a time, guarded by its flag.
 */
public class SignManager {
    public static final SignManager instance = new SignManager();

    /** Set while an anchor sign fetch or download runs. */
    public final AtomicBoolean anchorFetching = new AtomicBoolean(false);
    /** Set while a user sign fetch or download runs. */
    public final AtomicBoolean userFetching = new AtomicBoolean(false);

    public static SignManager getInstance() {
        return instance;
    }

    /** Writes sign as the whole text of file (its folder is made when missing). */
    public void writeSign(File file, String sign) {
        if (file == null || sign == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, false);
            writer.write(sign);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }
}
