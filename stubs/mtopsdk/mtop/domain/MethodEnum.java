// Stand-in for the Taobao network gateway SDK (mtopsdk): the HTTP method of a gateway call.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET,
    POST
}
