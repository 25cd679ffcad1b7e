// Stand-in for the Zego Express SDK (not served): what createEngine is given.
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario = ZegoScenario.GENERAL;
    public Application application;
}
