// Stand-in for the Taobao network gateway SDK (mtopsdk): one gateway call (API name, version, JSON data).
package mtopsdk.mtop.domain;

public class MtopRequest {
    /** Extra request parameters the app keeps with the request. */
    public java.util.Map<String, String> dataParams;
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public String getKey() {
        return apiName + "$" + version;
    }
}
