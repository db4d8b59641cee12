package com.yunos.tvhelper.ui.trunk.control.data;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

/**
 * The operation items of the cast guide row; an answer without items is valid (none shown).
 */
public class UserGuideMtopResp implements MtopPublic.IMtopDo {
    public ArrayList<GuideData> bottomList;

    @Override
    public boolean checkValid() {
        return true;
    }
}
