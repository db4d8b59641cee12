/*
 * Holds an incoming message's key, label, source and body, and decodes the body bytes to text
 * using the platform default charset.
 */
package c.q0.j4.y0.taskdata;

import com.taobao.accs.base.TaoBaseService;

public class TaskPayload {
    public String key;

    public String label;

    public String source;

    public String body;


    public TaskPayload(String key, String label, String source, byte[] body, TaoBaseService.ExtraInfo extraInfo) {
        this.key = key;
        this.label = label;
        this.source = source;
        this.body = new String(body);
    }
}
