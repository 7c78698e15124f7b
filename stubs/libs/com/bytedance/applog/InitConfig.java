// Stand-in for Bytedance's AppLog (not served here): the settings it is started with; the
// analytics service is not rebuilt, so they are taken and not used.
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int config) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }
}
