/*
 * Model for the program cell. parseModel keeps the item's property as the DTO, and getDTO hands
 * back that same object.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.program_base.ProgramInfoCardBaseM;

public class ZalmeRexProgramItemM extends ProgramInfoCardBaseM<ZalmeRexProgramDTO> implements ZalmeRexProgramContract.Model<ZalmeRexProgramDTO, ComponentItem> {

    private ZalmeRexProgramDTO mSearchUgcDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // Must run before getDTO, which returns null until then. A property of any other type
        // throws ClassCastException here.
        mSearchUgcDTO = (ZalmeRexProgramDTO) data.getProperty();
    }

    @Override
    public ZalmeRexProgramDTO getDTO() {
        return mSearchUgcDTO;
    }
}
