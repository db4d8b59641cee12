// Stand-in for the gateway SDK's listener base (mtopsdk, obfuscated t.d.b): what MtopBuilder.b()
// takes.
package t.d.b;

public interface k_2 {
}
