package com.alibaba.vase.v2.petals.simplehorizontal.model;

import com.alibaba.vasecommon.petals.basic.BasicModel;

/** Model of the simple horizontal item: the basic item's title, image, summary, mark and action. */
public class SimpleHorizontalModel extends BasicModel {
}
