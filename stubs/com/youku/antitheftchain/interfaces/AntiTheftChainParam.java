// Stand-in for the anti-theft-chain SDK (com.youku.antitheftchain): the inputs of a ckey request.
package com.youku.antitheftchain.interfaces;

import android.content.Context;

public class AntiTheftChainParam {
    private Context context;
    private int serverEnv;
    private String ccode;
    private String clientIP;
    private String clientTs;
    private String vid;
    private String utid;
    private String source;
    private AntiTheftChainClientType clientType;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public int getServerEnv() { return serverEnv; }
    public void setServerEnv(int serverEnv) { this.serverEnv = serverEnv; }
    public String getCcode() { return ccode; }
    public void setCcode(String ccode) { this.ccode = ccode; }
    public String getClientIP() { return clientIP; }
    public void setClientIP(String clientIP) { this.clientIP = clientIP; }
    public String getClientTs() { return clientTs; }
    public void setClientTs(String clientTs) { this.clientTs = clientTs; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getUtid() { return utid; }
    public void setUtid(String utid) { this.utid = utid; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public AntiTheftChainClientType getAntiTheftChainClientType() { return clientType; }
    public void setAntiTheftChainClientType(AntiTheftChainClientType clientType) { this.clientType = clientType; }
}
