/*
 * Describes one download: the Builder collects url, filePath and fileName through setters that
 * reject null, with params and headers starting as empty maps, and build requires url. The
 * constructor takes the builder's values, sharing its two maps rather than copying them, and
 * derives requestId from url, filePath and fileName, so requests with the same three values get
 * the same id.
 */
package app.download.model;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DownloadRequest2 {
    /**
     * 下载请求Id
     */
    public String requestId;

    /**
     * 下载带入参数
     */
    public Map<String, String> params;

    /**
     * 下载请求头
     */
    public Map<String, String> headers;

    /**
     * 保存文件路径
     */
    public String filePath;

    /**
     * 保存文件名
     */
    public String fileName;

    /**
     * 将要下载文件的网络路径
     */
    public String url;

    public DownloadRequest2(Builder request){
        this.params = request.params;
        this.headers = request.headers;
        this.filePath = request.filePath;
        this.fileName = request.fileName;
        this.url = request.url;
        // 请求Id为 url-filePath-fileName 的MD5十六进制串
        String str = url + "-" + filePath + "-" + fileName;
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException("Huh, MD5 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (int i = 0; i <digest.length ; i++) {
            // Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255, written ff.
            int b = digest[i] & 0xFF;
            // Pads one-digit values, e.g. 10 becomes 0a, so the 16-byte digest always gives 32 hex
            // characters.
            if (b < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(b));
        }
        this.requestId = sb.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadRequest{" +
                ", params =" + params.toString() +
                ", headers =" + headers.toString() +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static class Builder {
        public Map<String, String> params;
        public Map<String, String> headers;
        public String filePath;
        public String fileName;
        public String url;

        /**
         * Maps start empty and are filled through the public fields.
         */
        public Builder() {
            params = new HashMap<>();
            headers = new HashMap<>();
        }

        public DownloadRequest2.Builder fileName(String fileName) {
            Objects.requireNonNull(fileName,"fileName == null");
            this.fileName = fileName;
            return this;
        }

        public DownloadRequest2.Builder filePath(String filePath) {
            Objects.requireNonNull(filePath,"filePath == null");
            this.filePath = filePath;
            return this;
        }

        public DownloadRequest2.Builder url(String url) {
            Objects.requireNonNull(url,"url == null");
            this.url = url;
            return this;
        }

        public DownloadRequest2 build(){
            // Only url is checked; filePath and fileName may still be null and then enter the hash
            // as null.
            if (url == null)
                throw new IllegalStateException("url == null");
            return new DownloadRequest2(this);
        }
    }
}
