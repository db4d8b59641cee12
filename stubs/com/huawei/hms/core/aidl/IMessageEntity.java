// Stand-in for Huawei Mobile Services' message entity type (com.huawei.hms.core.aidl): an object
// whose @Packed fields travel as JSON.
package com.huawei.hms.core.aidl;

public interface IMessageEntity {
}
