package com.youku.arch.v2.view;

/**
 * Model side of a card contract: reads what it needs from the bound data.
 */
public interface IContract$Model<D> {
    void parseModel(D data);
}
