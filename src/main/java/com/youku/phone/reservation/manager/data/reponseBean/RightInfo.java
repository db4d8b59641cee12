package com.youku.phone.reservation.manager.data.reponseBean;

public class RightInfo {
    public String showType;
    public String toastText;
}
