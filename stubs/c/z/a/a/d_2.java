// Stand-in for the OPPO device-services SDK's boost unit type (com.oplus.ocs.hyperboost, shipped
// obfuscated): the implementation a boost client runs on.
package c.z.a.a;

public interface d_2 {
}
