// Stand-in for Huawei Mobile Services' group item (shipped obfuscated): g is its entry.
package c.r.c.j;

public class k0 {
    public t_2 g;
}
