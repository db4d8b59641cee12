package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

/**
 * The TVs the server knows on the user's network; an answer without a list is still valid (none).
 */
public class OnlineDeviceMtopResp implements MtopPublic.IMtopDo {
    public ArrayList<OnlineDevice> result;

    @Override
    public boolean checkValid() {
        return true;
    }
}
