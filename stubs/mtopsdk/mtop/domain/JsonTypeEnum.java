// Stand-in for the Taobao network gateway SDK (mtopsdk): the answer format asked of the gateway.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON,
    ORIGINALJSON
}
