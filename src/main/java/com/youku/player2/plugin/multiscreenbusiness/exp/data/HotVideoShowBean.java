/*
 * Holds what a hot video's "show" section displays: image, title, subtitle, an action, and
 * optional expand and reservation details. HotVideoItemBean.parseData fills the public fields
 * directly and delegates the two nested objects to their static parseData methods. Those methods
 * return null for null input, and otherwise return a new bean with every missing string set to
 * empty.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.data;

import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

public class HotVideoShowBean {

    public static class ExpandBean implements Serializable {
        private String intro;
        private String secondLineTitle;
        private String subtitle;
        private String title;

        public String getIntro() {
            return intro;
        }

        public String getSecondLineTitle() {
            return secondLineTitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setSecondLineTitle(String secondLineTitle) {
            this.secondLineTitle = secondLineTitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns null only for null input. Otherwise each of the four strings defaults to empty,
         * so callers never see null text from a parsed bean.
         */
        public static ExpandBean parseData(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ExpandBean bean = new ExpandBean();
            bean.setIntro(CommonUtil.getStringOrDefault(jsonObject, "intro", ""));
            bean.setTitle(CommonUtil.getStringOrDefault(jsonObject, "title", ""));
            bean.setSubtitle(CommonUtil.getStringOrDefault(jsonObject, "subtitle", ""));
            bean.setSecondLineTitle(CommonUtil.getStringOrDefault(jsonObject, "secondLineTitle", ""));
            return bean;
        }
    }

    public static class ReservationBean implements Serializable {
        private String reservationDesc;
        private String reservationId;
        private boolean reserve;

        public String getReservationDesc() {
            return reservationDesc;
        }

        public String getReservationId() {
            return reservationId;
        }

        public boolean isReserve() {
            return reserve;
        }

        public void setReservationDesc(String reservationDesc) {
            this.reservationDesc = reservationDesc;
        }

        public void setReservationId(String reservationId) {
            this.reservationId = reservationId;
        }

        public void setReserve(boolean reserve) {
            this.reserve = reserve;
        }

        /**
         * Returns null for null input. Otherwise a missing reserve flag reads as false and missing
         * strings become empty.
         */
        public static ReservationBean parseData(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ReservationBean bean = new ReservationBean();
            bean.setReserve(CommonUtil.getBooleanOrDefault(jsonObject, "reserve", false));
            bean.setReservationDesc(CommonUtil.getStringOrDefault(jsonObject, "reservationDesc", ""));
            bean.setReservationId(CommonUtil.getStringOrDefault(jsonObject, "reservationId", ""));
            return bean;
        }
    }

    /**
     * These stay null when the matching object is absent from the show JSON.
     */
    public ActionBean actionBean;
    public ExpandBean expandBean;
    public ReservationBean reservationBean;
    public String title;
    public String subtitle;
    public String imageUrl;
    public boolean enabled;

}
