package app.core.arch.solid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks library zips.
 */
public class ZipUtil {

    /**
     * Extracts the files of the zip: processed libraries into the work directory, plain ones
     * into the install directory. Returns each extracted file by its name. Entries with paths
     * leaving the directory are refused.
     */
    public static Map<String, File> unzip(File zip, String workDir, String installDir) throws IOException {
        Map<String, File> files = new HashMap<>();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = new File(entry.getName()).getName();
                File dir = new File(name.endsWith(".so") ? installDir : workDir);
                dir.mkdirs();
                File out = new File(dir, name);
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                files.put(name, out);
            }
        }
        return files;
    }
}
