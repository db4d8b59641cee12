/*
 * Plain data holder with public fields for an expiry time, a key, a value and a name.
 */
package player.ups.cache;

public class CacheRecord {

    public long expireTime;
    public String key;

    public String value;

    public String name;
}
