/*
 * Holds the parsed result of one request: its status, data, return code, message and the request
 * model that produced it. All fields are final and are set once by the constructor. Equality and
 * hashing compare status, message, code and data but ignore requestModel. So results of two
 * different requests with the same content are equal, and they also hash alike.
 */
package vip.http.api;

import androidx.annotation.Nullable;

import com.youku.vip.lib.http.Status;
import com.youku.vip.lib.http.request.IVipRequestModel;

/**
 * 结果封装
 * 解析后的VO
 */

public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;
    public final String code;

    public final IVipRequestModel requestModel;

    public Resource(Status requestStatus, IVipRequestModel requestModelData, @Nullable T dataObject, String retCode, String retMessage) {
        status = requestStatus;
        requestModel = requestModelData;
        data = dataObject;
        code = retCode;
        message = retMessage;
    }

    public boolean isSuccess() {
        return Status.SUCCESS == status;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", hashCode=" + hashCode() +
                '}';
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object target) {
        if (this == target) {
            return true;
        }

        // getClass() is compared instead of instanceof, so a subclass instance is never equal to a
        // plain Resource.
        if (target == null || getClass() != target.getClass()) {
            return false;
        }

        Resource<?> resource = (Resource<?>) target;

        if (status != resource.status) {
            return false;
        }

        if (message != null ? !message.equals(resource.message) : resource.message != null) {
            return false;
        }

        if (code != null ? !code.equals(resource.code) : resource.code != null) {
            return false;
        }

        if (data != null ? !data.equals(resource.data) : resource.data != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // status is dereferenced without a check, so a Resource built with a null status throws
        // here, and so do toString and any hash-based collection. Each null field adds 0. For
        // example, a null message and null code give 31 * (31 * (31 * h)) + dataHash, where h is
        // the status hash.
        int hashResult = status.hashCode();
        hashResult = 31 * hashResult + (message != null ? message.hashCode() : 0);
        hashResult = 31 * hashResult + (code != null ? code.hashCode() : 0);
        hashResult = 31 * hashResult + (data != null ? data.hashCode() : 0);
        return hashResult;
    }
}
