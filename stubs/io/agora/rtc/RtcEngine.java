// Stand-in for Agora's io.agora.rtc.RtcEngine (voice SDK, native code that can't load here). Engines of one
// process that join the same channel see each other through their handlers; callbacks arrive on the main looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    private static final int ERR_REFUSED = -5;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean muted;
    private boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and app ID are ignored and no native engine is loaded, unlike Agora, which
     * starts its engine for that app ID.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        RtcEngine engine = new RtcEngine(handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Leaves the channel of every engine this process created; they can't be used afterwards. */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            engine.leaveChannel();
        }
        ENGINES.clear();
    }

    /**
     * The profile is ignored and 0 is returned, unlike Agora, which applies it.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * The token and optional info are never checked and no audio is carried; with uid 0 this stub
     * hands out 1000, 1001 and so on, where Agora's server assigns the uid.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (!ENGINES.contains(this)) return ERR_REFUSED;
            if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            joinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            final int ownUid = uid;
            post(this, new Event() {
                public void fire(IRtcEngineEventHandler h) {
                    h.onJoinChannelSuccess(channelName, ownUid, 0);
                }
            });
            for (final RtcEngine other : members) {
                final int otherUid = other.uid;
                final boolean otherMuted = other.muted;
                post(this, new Event() {
                    public void fire(IRtcEngineEventHandler h) {
                        h.onUserJoined(otherUid, 0);
                        if (otherMuted) h.onUserMuteAudio(otherUid, true);
                    }
                });
                post(other, new Event() {
                    public void fire(IRtcEngineEventHandler h) {
                        h.onUserJoined(ownUid, (int) (SystemClock.elapsedRealtime() - other.joinedAt));
                    }
                });
                if (muted) notifyMute(other, ownUid, true);
            }
            members.add(this);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            final int ownUid = uid;
            for (RtcEngine other : members) {
                post(other, new Event() {
                    public void fire(IRtcEngineEventHandler h) {
                        h.onUserOffline(ownUid, USER_OFFLINE_QUIT);
                    }
                });
            }
            channel = null;
            return 0;
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            if (this.muted == muted) return 0;
            this.muted = muted;
            if (channel != null) {
                for (RtcEngine other : CHANNELS.get(channel)) {
                    if (other != this) notifyMute(other, uid, muted);
                }
            }
            return 0;
        }
    }

    /**
     * Only the flag is stored; audio output is not rerouted, as it is in Agora.
     */
    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    private static void notifyMute(RtcEngine to, final int uid, final boolean muted) {
        post(to, new Event() {
            public void fire(IRtcEngineEventHandler h) {
                h.onUserMuteAudio(uid, muted);
            }
        });
    }

    private interface Event {
        void fire(IRtcEngineEventHandler h);
    }

    private static void post(final RtcEngine to, final Event event) {
        if (to.handler == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                event.fire(to.handler);
            }
        });
    }
}
