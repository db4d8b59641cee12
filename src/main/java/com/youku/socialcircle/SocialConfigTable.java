/*
 * Registers the social-circle page's config files and its creators and parsers with the universal
 * config framework. initConfigFile adds two raw-resource config paths. Each put method stores one
 * creator or parser under the key from getStartType(), so all six registries share that single
 * key. setUniversalConfig is a separate static step: it points a ConfigManager2 at the shared
 * UniversalConfigManager only when the remote switch allows it.
 */
package com.youku.socialcircle;

import android.util.SparseArray;

import app.core.arch.page.support.ConfigManager2;
import app.core.platform.api.config.RemoteConfig;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.creator.ComponentCreator;
import com.youku.arch.v2.creator.ItemCreator;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.universal.UniversalConfigManager;
import com.youku.arch.v2.universal.UniversalConfigTable;
import com.youku.socialcircle.arch.SocialItemParser;
import com.youku.socialcircle.arch.SocialModuleCreator;

public class SocialConfigTable extends UniversalConfigTable {
    public static void setUniversalConfig(ConfigManager2 factory) {
        // The third argument is the default, so the universal config is installed unless the
        // remote flag returns false; when it does, the factory's universalConfig is left as it
        // was.
        if (RemoteConfig.getBoolean("YouKuCommunityCircle", "socialUniversalConfig", true)) {
            factory.universalConfig = UniversalConfigManager.getInstance();
        }
    }

    @Override
    public void initConfigFile() {
        // Both paths are appended, in this order, to the inherited mConfigFiles list: first this
        // module's own raw config, then the comment module's.
        this.mConfigFiles.add("android.resource://SocialCircle/raw/yk_social_circle_component_config");
        this.mConfigFiles.add("android.resource://YoukuPlanetPlayerComment/raw/common_planet_component_comment_config");
    }

    @Override
    public void putComponentCreators(SparseArray<ICreator> componentCreators) {
        componentCreators.put(getStartType(), new ComponentCreator());
    }

    @Override
    public void putComponentParsers(SparseArray<IParser> componentParsers) {
        componentParsers.put(getStartType(), new BasicComponentParser());
    }

    @Override
    public void putItemCreators(SparseArray<ICreator> itemCreators) {
        itemCreators.put(getStartType(), new ItemCreator());
    }

    @Override
    public void putItemParsers(SparseArray<IParser> itemParsers) {
        // Items get the social-specific SocialItemParser and modules get SocialModuleCreator; the
        // component layer and the module parser use the stock framework classes.
        itemParsers.put(getStartType(), new SocialItemParser());
    }

    @Override
    public void putModuleCreators(SparseArray<ICreator> moduleCreators) {
        moduleCreators.put(getStartType(), new SocialModuleCreator());
    }

    @Override
    public void putModuleParsers(SparseArray<IParser> moduleParsers) {
        moduleParsers.put(getStartType(), new BasicModuleParser());
    }
}
