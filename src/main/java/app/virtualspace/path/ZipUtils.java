/*
 * Deletes file trees and extracts zip archives. deleteRecursively empties a folder depth first
 * before removing the folder itself. unzip writes each entry under the output folder and skips any
 * entry whose canonical path falls outside it.
 */
package app.virtualspace.path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public  class ZipUtils {
    /**
     * 删除文件（夹）。
     *
     * @param file 文件或文件夹
     * @return 是否删除
     */
    public  boolean deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty folder. A failed child delete
        // is not reported, but it leaves the folder non-empty, so the final delete returns false.
        if (file.isDirectory()) {
            String[] children = file.list();
            // list returns null when the folder cannot be read; the delete is still attempted.
            if (children == null) {
                return file.delete();
            }
            for (String child : children) {
                File f = new File(file, child);
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }
        return file.delete();
    }

    /**
     * 解压
     *
     * @param inPath  zip包的路径
     * @param outPath 解压的路径
     */
    public final void unzip(String inPath, String outPath) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(inPath));
        try {
        // The canonical form resolves ".." and links, so isInsideDir compares real locations.
        String baseDir = new File(outPath + File.separator).getCanonicalPath();
        for (ZipEntry zipEntry = inZip.getNextEntry(); zipEntry != null;
             zipEntry = inZip.getNextEntry()) {
            String szName = outPath + File.separator + zipEntry.getName();
            // Example: under /out, the entry "../x" resolves to /x and is skipped unread.
            if (!isInsideDir(baseDir, new File(szName))) {
                inZip.closeEntry();
                continue;
            }
            if (!zipEntry.isDirectory()) {
                try {
                    // Parent folders are not created here, so a file entry whose folder entry has
                    // not yet appeared fails to open. The exception is printed, and the loop moves
                    // on to the next entry.
                    FileOutputStream out = new FileOutputStream(szName);
                    try {
                    byte[] buffer = new byte[1024];
                    int size;
                    while ((size = inZip.read(buffer)) >= 0) {
                        out.write(buffer, 0, size);
                    }
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                File folder = new File(szName);
                folder.mkdir();
            }
            inZip.closeEntry();
        }
        } finally {
            inZip.close();
        }
    }

    private static boolean isInsideDir(String baseDir, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(baseDir)) {
            return true;
        }
        // Requiring a separator after the base keeps /out2/a from counting as inside /out.
        String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        return targetPath.startsWith(prefix);
    }

}
