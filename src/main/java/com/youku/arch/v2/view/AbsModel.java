package com.youku.arch.v2.view;

/**
 * Base of card models.
 */
public abstract class AbsModel<D> implements IContract$Model<D> {
}
