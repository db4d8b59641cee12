// Stand-in for the Taobao network gateway SDK (mtopsdk): marks a request or answer data object.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
