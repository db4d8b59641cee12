// Stand-in for the Taobao network gateway SDK (mtopsdk): base of a parsed gateway answer.
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
