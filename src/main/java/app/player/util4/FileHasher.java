/*
 * Computes the MD5 digest of a file's contents by streaming it through MessageDigest in 1024-byte
 * chunks and returns the raw 16-byte result. Also holds an uppercase hex digit table for rendering
 * bytes as text.
 */
package app.player.util4;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {
    /**
     * 用来将字节转换成 16 进制表示的字符
     */
    public static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns null if MD5 is unavailable or the file cannot be opened or read; the stream is
     * closed on every path, with close errors ignored.
     */
    public static byte[] computeMd5(File file) {
        byte[] buf = new byte[1024]; //设置一个每次 读取1024字节
        int len = 0;
        // MessageDigest :信息摘要
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        try {
            in = new FileInputStream(file);
            while ((len = in.read(buf, 0, 1024)) != -1) {
                digest.update(buf, 0, len);
            }
            in.close();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e1) {
                }
                return null;
            }
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e1) {
                }
            }
        }
        return digest.digest();
    }

}
