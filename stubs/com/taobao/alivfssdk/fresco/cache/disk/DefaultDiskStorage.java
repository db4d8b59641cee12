// Stand-in for the Taobao file-system SDK's disk cache storage (com.taobao.alivfssdk.fresco.cache.disk):
// cache files live in shard directories under the root, named "<resourceId>.cnt" (content) or
// "<resourceId>.<uuid>.tmp" (being written).
package com.taobao.alivfssdk.fresco.cache.disk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import alivfs.file.EntryVisitor;

public class DefaultDiskStorage {
    private static final int SHARDS = 100;

    private final File versionDirectory;

    public DefaultDiskStorage(File rootDirectory) {
        this.versionDirectory = rootDirectory;
    }

    /** The path of the shard directory the resource's files belong in. */
    public String i(String resourceId) {
        int shard = Math.abs(resourceId.hashCode() % SHARDS);
        return versionDirectory.getPath() + File.separator + shard;
    }

    public enum FileType {
        CONTENT(".cnt"), TEMP(".tmp");

        public final String extension;

        FileType(String extension) {
            this.extension = extension;
        }

        /** The type with this extension (".cnt", ".tmp"), or null. */
        public static FileType fromExtension(String extension) {
            for (FileType type : values()) {
                if (type.extension.equals(extension)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** The collecting visitor of one storage: content entries end up in a. */
    public static class b_2 implements EntryVisitor {
        public final DefaultDiskStorage this$0;
        public final List<c_2> a = new ArrayList<>();

        public b_2(DefaultDiskStorage storage) {
            this.this$0 = storage;
        }

        @Override
        public void visitFile(File file) {
        }
    }

    /** One cache entry: its resource id and file. */
    public static class c_2 {
        public final String a;
        public final File b;

        public c_2(String id, File file, Object unused) {
            this.a = id;
            this.b = file;
        }
    }

    /** A parsed cache file name: a the type, b the resource id, c the suffix (or null). */
    public static class d_2 {
        public final FileType a;
        public final String b;
        public final String c;

        public d_2(FileType type, String resourceId, String suffix) {
            this.a = type;
            this.b = resourceId;
            this.c = suffix;
        }
    }
}
