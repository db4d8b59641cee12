/*
 * Extracts the entries of a zip archive into a destination directory. unzip walks the entries in
 * archive order, turning directory entries into folders and streaming file entries to disk, and
 * checks each target with isSafePath before touching it. An IOException stops extraction at the
 * failing entry and is printed rather than rethrown, so files written before it stay in place.
 */
package app.archive

import app.plugin2.PluginDownloader
import plugin.service.log.PluginLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ZipExtractor {

    companion object {
        // Rejects any path that has a ".." segment.
        fun isSafePath(dest: File): Boolean {
            // absolutePath does not resolve "..", so with dstDir /data/x an entry "a/../../b"
            // gives /data/x/a/../../b, whose segments include ".." and fail the check.
            return !dest.absolutePath.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().any { it == ".." }
        }

        /**
         * Locks the companion object, so concurrent unzip calls run one at a time.
         */
        @Synchronized
        fun unzip(zipFile: File?, dstDir: File) {
            // A failed mkdirs or a missing write permission is only logged, and extraction still
            // goes ahead.
            if (!dstDir.exists() && !dstDir.mkdirs()) {
                PluginLog.logDebug(PluginDownloader.TAG, "Create folder failure: " + dstDir)
            }
            if (!dstDir.canWrite()) {
                PluginLog.logDebug(PluginDownloader.TAG, "Folder not permission to write.")
            }
            try {
                ZipFile(zipFile).use { zip ->
                    val entries = zip.entries()
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement() as ZipEntry
                        val name = entry.name
                        if (entry.isDirectory) {
                            // Directory entry names end with a separator.
                            val dirName = name.substring(0, name.length - 1)
                            val newDir = File(dstDir, dirName)
                            if (!isSafePath(newDir)) {
                                throw IOException("FilePath:" + newDir.absolutePath + " is invalid.")
                            }
                            if (newDir.exists()) {
                                continue
                            }
                            if (!newDir.mkdirs()) {
                                throw IOException("Create folder failure: $newDir")
                            }
                            continue
                        }
                        // Checked on the raw entry name before it is joined to dstDir.
                        if (name.startsWith("../")) {
                            throw IOException("File name:$name is invalid.")
                        }
                        val file = File(dstDir, name)
                        if (!isSafePath(file)) {
                            throw IOException("FilePath:" + file.absolutePath + " is invalid.")
                        }
                        val parentDir = file.parentFile
                        // An entry may list a file before its folder, so parent folders are
                        // created here too.
                        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                            throw IOException("Create folder failure: $parentDir")
                        }
                        // An existing file is replaced; if it cannot be deleted, the entry is
                        // skipped and the old file is kept.
                        if (file.exists()) {
                            if (!file.delete()) {
                                continue
                            }
                        }
                        FileOutputStream(file).use { fo ->
                            zip.getInputStream(entry).use { `in` ->
                                val buffer = ByteArray(4096)
                                // Copies in 4096-byte chunks until read returns -1 at the end of
                                // the stream.
                                while (true) {
                                    val read = `in`.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    fo.write(buffer, 0, read)
                                }
                                fo.flush()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
