package app.main.net.data.api.model.recommend;

/**
 * Fixed part of a recommendation request to the columbus gateway: which module codes (ms_codes)
 * answer and for which biz.
 */
public class RecommendRequestBody {
    public String msCodes = "2019071900";
    public String biz = "shortvideo_android";
    public String api = "mtop.youku.columbus.gateway.new.execute";
    public String version = "1.0";
}
