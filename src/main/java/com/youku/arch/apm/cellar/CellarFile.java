package com.youku.arch.apm.cellar;

import java.util.ArrayList;
import java.util.List;

/**
 * One file or directory of a storage scan: its name, the path of its parent (ending in "/"),
 * its size (for a directory, the sum of the files below it), its state and its children.
 */
public class CellarFile {
    public String name;
    public String path = "";
    public boolean isDirectory;
    public long length;
    public FileStatus status = FileStatus.EMPTY;
    public final List<CellarFile> childList = new ArrayList<>();
}
