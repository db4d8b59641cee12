// Stand-in for Huawei Mobile Services' registry entry (shipped obfuscated): a named value.
package c.r.c.j;

public class t_2 {
    public String name;
    public Object value;
}
