// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a "delete" action of the
// incremental config channel: everything, or the configs of the given biz types, index ids and uuids.
package com.alibaba.poplayer.trigger.config.model;

import java.util.List;

public class ConfigDeleteActionData {
    private String namespace;
    private String action;
    private boolean deleteAll;
    private List<String> bizTypes;
    private List<String> indexIDs;
    private List<String> uuids;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List<String> getBizTypes() {
        return bizTypes;
    }

    public void setBizTypes(List<String> bizTypes) {
        this.bizTypes = bizTypes;
    }

    public List<String> getIndexIDs() {
        return indexIDs;
    }

    public void setIndexIDs(List<String> indexIDs) {
        this.indexIDs = indexIDs;
    }

    public List<String> getUuids() {
        return uuids;
    }

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }
}
