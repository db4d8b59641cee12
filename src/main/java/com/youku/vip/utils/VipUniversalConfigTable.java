/*
 * Registers the vip page with the universal config framework: it names the raw config resource and
 * puts one parser and one creator for each of items, modules and components. All six registrations
 * use getStartType() as their key. Only the component creator is vip-specific; module creation
 * goes through a ChannelModuleCreator fed by a small fixed DataAdapter.
 */
package com.youku.vip.utils;

import android.util.SparseArray;

import app.module.title.DataAdapter;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.creator.ItemCreator;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.universal.UniversalConfigTable;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.vip.ui.home.v2.page.creator.component.VipComponentCreator;

public class VipUniversalConfigTable extends UniversalConfigTable {



    @Override
    public void initConfigFile() {
        // Raw resource in the vippage package that holds the component configuration read by the
        // framework.
        this.mConfigFiles.add("android.resource://vippage/raw/sub_main_component_config");

    }


    @Override
    public void putItemParsers(SparseArray<IParser> array) {
        BasicItemParser itemParser = new BasicItemParser();
        // The same getStartType() key is used in every put below; each goes into a different
        // array, so the keys do not collide.
        array.put(getStartType(), itemParser);

    }

    @Override
    public void putItemCreators(SparseArray<ICreator> array) {
        ItemCreator itemCreator = new ItemCreator();
        array.put(getStartType(), itemCreator);
    }

    @Override
    public void putModuleParsers(SparseArray<IParser> array) {
        int startType = getStartType();
        BasicModuleParser basicModuleParser = new com.youku.arch.v2.parser.module.BasicModuleParser();
        array.put(startType, basicModuleParser);
    }

    @Override
    public void putModuleCreators(SparseArray<ICreator> array) {
        // The adapter answers only "MS_CODES", matched without regard to case, with a fixed code;
        // any other key gets an empty string, not null.
        ChannelModuleCreator channelModuleCreator = new ChannelModuleCreator(
                new DataAdapter() {
                    @Override
                    public Object get(String key) {
                        if ("MS_CODES".equalsIgnoreCase(key)) {
                            return "2019061700";
                        }
                        return "";
                    }
                });
        array.put(getStartType(), channelModuleCreator);
    }



    @Override
    public void putComponentParsers(SparseArray<IParser> array) {
        BasicComponentParser basicComponentParser = new BasicComponentParser();
        array.put(getStartType(), basicComponentParser);

    }

    @Override
    public void putComponentCreators(SparseArray<ICreator> array) {
        // The one vip-specific creator; every other entry is a generic framework class.
        array.put(getStartType(), new VipComponentCreator());
    }

}
