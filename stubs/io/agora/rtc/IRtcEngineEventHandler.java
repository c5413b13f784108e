// Stand-in for Agora's io.agora.rtc.IRtcEngineEventHandler (voice SDK): the callbacks an RtcEngine delivers.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
