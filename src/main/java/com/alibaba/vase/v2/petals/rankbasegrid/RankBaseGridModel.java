/*
 * Model for the base rank-grid card; it adds nothing to BasicModel, whose getters the presenter
 * reads.
 */
package com.alibaba.vase.v2.petals.rankbasegrid;

import com.alibaba.vasecommon.petals.basic.BasicModel;

public class RankBaseGridModel extends BasicModel {
}
