// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer, its global settings holder):
// a switch the host turns on when it builds its own layer, kept for the SDK's code to read.
package c.a.m.c;

public class c_2 {
    public static volatile boolean b;
}
