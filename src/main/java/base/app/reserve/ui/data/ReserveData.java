package base.app.reserve.ui.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of the detail page's reservation card: title, image, the subtitles it switches through
 * (each may carry an action), the card's action, whether the reservation is for another show, and
 * the reservation itself (what is reserved, whether the user did, how many people did).
 */
public class ReserveData implements Serializable {
    public String title;
    public String imgUrl;
    public ActionBean action;
    public boolean crossShowReserve;
    public List<SubtitleBean> subtitles = new ArrayList<>();
    public ReservationBean reservationBean = new ReservationBean();

    /** One subtitle and what tapping it opens. */
    public static class SubtitleBean implements Serializable {
        public String text;
        public ActionBean actionBean;

        @Override
        public String toString() {
            return text;
        }
    }

    /** What the card reserves and its state. */
    public static class ReservationBean implements Serializable {
        public String showId;
        public String itemId;
        public boolean isReserved;
        public long peopleNum;
    }

    /** Reads the card's data node ("title", "img", "action", "crossShowReserve", "subtitles", "reservation"). */
    public void parserAttr(JSONObject data) {
        if (data == null) {
            return;
        }
        title = data.getString("title");
        imgUrl = data.getString("img");
        crossShowReserve = data.getBooleanValue("crossShowReserve");
        JSONObject actionJson = data.getJSONObject("action");
        action = actionJson == null ? null : actionJson.toJavaObject(ActionBean.class);
        subtitles = new ArrayList<>();
        JSONArray subtitleArray = data.getJSONArray("subtitles");
        if (subtitleArray != null) {
            for (int i = 0; i < subtitleArray.size(); i++) {
                JSONObject item = subtitleArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                SubtitleBean bean = new SubtitleBean();
                bean.text = item.getString("text");
                JSONObject subtitleAction = item.getJSONObject("action");
                bean.actionBean = subtitleAction == null ? null : subtitleAction.toJavaObject(ActionBean.class);
                subtitles.add(bean);
            }
        }
        reservationBean = new ReservationBean();
        JSONObject reservation = data.getJSONObject("reservation");
        if (reservation != null) {
            reservationBean.showId = reservation.getString("showId");
            reservationBean.itemId = reservation.getString("itemId");
            reservationBean.isReserved = reservation.getBooleanValue("isReserved");
            reservationBean.peopleNum = reservation.getLongValue("peopleNum");
        }
    }
}
