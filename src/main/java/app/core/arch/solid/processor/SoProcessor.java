package app.core.arch.solid.processor;

import java.io.File;

/**
 * Turns a downloaded file into the next form (for example decompresses it) inside a work
 * directory; returns the output file, or null on failure.
 */
public interface SoProcessor {

    File process(File input, File workDir);
}
