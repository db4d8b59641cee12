// Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl): an entity MessageCodec fills
// from a message bundle, field by field.
package com.hihonor.push.framework.aidl;

public interface IMessageEntity {
}
