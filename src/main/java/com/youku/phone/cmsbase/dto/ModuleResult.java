package com.youku.phone.cmsbase.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a home tab's modules as the server sends it: the modules, the result count and
 * whether another page follows. Later pages are merged into the first one's module list.
 */
public class ModuleResult implements Serializable {
    private boolean hasNext;
    private int results;
    private List<Object> modules = new ArrayList<Object>();

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }

    public List<Object> getModules() {
        return modules;
    }

    public void setModules(List<Object> modules) {
        this.modules = modules;
    }
}
