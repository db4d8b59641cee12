package app.core.arch.solid.zip;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.core.arch.solid.log.SolidLog;
import app.core.arch.solid.processor.SoProcessor;
import app.core.arch.solid.util.ZipUtil;

/**
 * Unpacks a downloaded zip into the work directory; returns the directory, or null when the zip
 * is broken or empty.
 */
public class DefaultZipProcessor implements SoProcessor {
    @Override
    public File process(File input, File workDir) {
        if (input == null || workDir == null) {
            return null;
        }
        try {
            Map<String, File> files = ZipUtil.unzip(input, workDir.getPath(), workDir.getPath());
            return files.isEmpty() ? null : workDir;
        } catch (IOException e) {
            SolidLog.log("processor", "unzip failed: " + input.getName() + ", " + e.getMessage());
            return null;
        }
    }
}
