/*
 * Generic base that holds a use case's Parcelable request values.
 */
package com.hihonor.honorid;

import android.os.Parcelable;

public abstract class UseCase <Q extends UseCase.RequestValues>{
    public Q requestValues;

    public abstract static class RequestValues implements Parcelable {}
}
