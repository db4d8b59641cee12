/*
 * Caches home page data per tab position: one HomeDTO per position, a count of pages stored for
 * it, and the index of the tab to show. addHomeDTO merges a later page into an existing entry,
 * adding its modules at the front or back and raising the page count. When no entry exists it
 * stores the DTO as page one through setHomeDTO. clone copies both maps so the copy can gain or
 * lose entries on its own, while the HomeDTO objects stay shared; shallowClone shares the maps as
 * well.
 */
package com.youku.phone.cmsbase.data;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.youku.phone.cmsbase.dto.HomeDTO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * home页数据类。将HomeDTO按照每个tab一个作为键值放入map中
 */

public class Data implements Serializable, Cloneable {

    private HashMap<Integer, HomeDTO> homeDTOHashMap = new HashMap<Integer, HomeDTO>();
    private HashMap<Integer, Integer> pageStoredHashMap = new HashMap<Integer, Integer>();//每个tab存了几页
    private int index;//当前应该展示的tab

    public void addHomeDTO(int position, HomeDTO dto) {
        addHomeDTO(position, dto, false);
    }

    public void addHomeDTO(final int position, HomeDTO dto, boolean isFront) {
        if (homeDTOHashMap != null && homeDTOHashMap.get(position) != null
                && homeDTOHashMap.get(position).getModuleResult() != null && dto != null
                && dto.getModuleResult() != null) {
            // The newest page replaces the stored hasNext flag and results, while modules
            // accumulate across pages.
            homeDTOHashMap.get(position).getModuleResult().setHasNext(dto.getModuleResult().isHasNext());
            homeDTOHashMap.get(position).getModuleResult().setResults(dto.getModuleResult().getResults());
            if (dto.getModuleResult().getModules() != null) {
                if (isFront) {
                    //在前面添加
                    homeDTOHashMap.get(position).getModuleResult().getModules().addAll(0, dto.getModuleResult().getModules());
                } else {
                    homeDTOHashMap.get(position).getModuleResult().getModules().addAll(dto.getModuleResult().getModules());
                }

                // The count rises only when modules were merged; after a first page stored 1, this
                // makes it 2.
                pageStoredHashMap.put(position, pageStoredHashMap.get(position) + 1);
            }
        } else if (homeDTOHashMap == null || homeDTOHashMap.get(position) == null) {
            setHomeDTO(position, dto, false);
        }
    }

    public HomeDTO getHomeDTO(int position) {
        return homeDTOHashMap.get(position);
    }

    public void setHomeDTO(int position, HomeDTO dto, boolean self) {
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomePage.Data", "tab_pos=" + position + ";homeDTO=" + dto + ";isFromCache=" + self);
        homeDTOHashMap.put(position, dto);
        // With self true, logged as a cache load, the page count stays as it was.
        if (!self) {
            pageStoredHashMap.put(position, 1);
        }
    }

    /**
     * 获取当前tab存储的page数目
     */
    public int getPageStored(int position) {
        Integer i = pageStoredHashMap == null ? null : pageStoredHashMap.get(position);
        // A position that was never stored reports 0 pages.
        return i == null ? 0 : i;
    }

    public void setPageStored(int position, int page) {
        pageStoredHashMap.put(position, page);
    }

    /**
     * 获取当前tab位置
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置当前tab位置
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEmpty() {
        return homeDTOHashMap == null
                || (homeDTOHashMap != null && homeDTOHashMap.size() == 0);
    }

    public Object shallowClone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 克隆，并复制两个map
     *
     * @return Data克隆实例对象
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields as they are, so both maps would be shared without the
        // copies below.
        Data data = (Data) super.clone();
        if (data != null && homeDTOHashMap != null) {
            data.homeDTOHashMap = (HashMap<Integer, HomeDTO>) homeDTOHashMap.clone();
        }
        if (data != null && pageStoredHashMap != null) {
            data.pageStoredHashMap = (HashMap<Integer, Integer>) pageStoredHashMap.clone();
        }

        return data;
    }

}
