package com.youku.vip.repository.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * The VIP dialog gateway's reply (DialogQueryTask, BirthdayQueryTask), parsed from the response
 * data: the dialog's own fields stay as they came, in data.
 */
public class VipDialogEntity {

    public JSONObject data;
}
