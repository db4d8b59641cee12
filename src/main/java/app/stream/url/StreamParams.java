/*
 * Holds a request header, query string and suffix for a stream URL. buildUrl returns the given URL
 * with the query appended.
 */
package app.stream.url;

import app.common.helpers.MiscUtils;

public class StreamParams {
    public String header = "";
    public String query = "ccode=0401&censor=1";
    public String suffix = "";

    public String buildUrl(String url) {
        StringBuilder sbToWholeUrl = MiscUtils.newStringBuilder(url);
        // The query is appended with no separator, so the URL passed in must already end with "?"
        // or "&".
        sbToWholeUrl.append(query);
        return sbToWholeUrl.toString();
    }

    public String getHeader() {
        return header;
    }

    public String getSuffix() {
        return suffix;
    }
}
