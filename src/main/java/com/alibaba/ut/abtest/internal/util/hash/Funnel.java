/*
 * Declares a serializable callback that writes an object's data into a PrimitiveSink.
 */
package com.alibaba.ut.abtest.internal.util.hash;

import app.core.experiment.ab.internal.util.hash.PrimitiveSink;

import java.io.Serializable;

public interface Funnel<T> extends Serializable {
   void funnel(T object, PrimitiveSink primitiveSink);
}
