package com.youku.arch.v2.universal;

import android.util.SparseArray;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.parser.IParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's share of the universal config: the component config files it reads and the parsers and
 * creators it registers, each under the type this table starts at (getStartType()).
 */
public abstract class UniversalConfigTable {

    /** Config file uris added by initConfigFile(), read in order. */
    public final List<String> mConfigFiles = new ArrayList<>();

    /** Type key this table's parsers and creators are registered under. */
    public int mStartType;

    public int getStartType() {
        return mStartType;
    }

    public void setStartType(int startType) {
        mStartType = startType;
    }

    public List<String> getConfigFiles() {
        if (mConfigFiles.isEmpty()) {
            initConfigFile();
        }
        return mConfigFiles;
    }

    public abstract void initConfigFile();

    public abstract void putItemParsers(SparseArray<IParser> array);

    public abstract void putItemCreators(SparseArray<ICreator> array);

    public abstract void putModuleParsers(SparseArray<IParser> array);

    public abstract void putModuleCreators(SparseArray<ICreator> array);

    public abstract void putComponentParsers(SparseArray<IParser> array);

    public abstract void putComponentCreators(SparseArray<ICreator> array);
}
