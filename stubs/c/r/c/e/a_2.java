// Stand-in for Huawei Mobile Services' device info (shipped obfuscated): the EMUI API level, read
// from the system property, 0 on other devices.
package c.r.c.e;

public class a_2 {
    public static int a = readLevel();

    private static int readLevel() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (Integer) properties.getMethod("getInt", String.class, int.class)
                    .invoke(null, "ro.build.hw_emui_api_level", 0);
        } catch (Throwable t) {
            return 0;
        }
    }
}
