// Stand-in for Ably's io.ably.lib.realtime.Presence: the members of an in-process channel. Enter, update and
// leave reach every subscriber of that channel in the process; a new subscriber is first told who is present.
// Messages and completions are delivered on the main looper.
package io.ably.lib.realtime;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;
import io.ably.lib.types.PresenceMessage.Action;

public class Presence {

    public interface PresenceListener {
        void onPresenceMessage(PresenceMessage message);
    }

    private static final Map<String, List<Presence>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String channelName;
    private final String clientId;
    private final List<PresenceListener> listeners = new ArrayList<>();
    private boolean present;
    private Object data;

    Presence(String channelName, String clientId) {
        this.channelName = channelName;
        this.clientId = clientId;
        synchronized (CHANNELS) {
            List<Presence> connections = CHANNELS.get(channelName);
            if (connections == null) {
                connections = new ArrayList<>();
                CHANNELS.put(channelName, connections);
            }
            connections.add(this);
        }
    }

    public void subscribe(PresenceListener listener) {
        synchronized (CHANNELS) {
            listeners.add(listener);
            for (Presence member : CHANNELS.get(channelName)) {
                if (member.present) {
                    deliver(listener, new PresenceMessage(Action.present, member.clientId, member.data));
                }
            }
        }
    }

    public void unsubscribe(PresenceListener listener) {
        synchronized (CHANNELS) {
            listeners.remove(listener);
        }
    }

    /** The connection is closed: this member leaves, as the service tells the others, and hears no more. */
    void close() {
        change(Action.leave, data, null);
        synchronized (CHANNELS) {
            listeners.clear();
            CHANNELS.get(channelName).remove(this);
        }
    }

    /**
     * Unlike Ably, whose enter throws an AblyException at once when the client has no client id,
     * this stub's enter reports that error to the listener instead; update and leave here do
     * throw.
     */
    public void enter(Object data, CompletionListener listener) {
        change(Action.enter, data, listener);
    }

    public void update(Object data, CompletionListener listener) throws AblyException {
        if (clientId == null) throw new AblyException(noClientId());
        change(present ? Action.update : Action.enter, data, listener);
    }

    public void leave(CompletionListener listener) throws AblyException {
        if (clientId == null) throw new AblyException(noClientId());
        change(Action.leave, data, listener);
    }

    private void change(Action action, Object newData, CompletionListener listener) {
        if (clientId == null) {
            complete(listener, noClientId());
            return;
        }
        synchronized (CHANNELS) {
            if (action == Action.leave && !present) {
                complete(listener, null);
                return;
            }
            present = action != Action.leave;
            data = newData;
            PresenceMessage message = new PresenceMessage(action, clientId, newData);
            for (Presence connection : CHANNELS.get(channelName)) {
                for (PresenceListener subscriber : connection.listeners) {
                    deliver(subscriber, message);
                }
            }
        }
        complete(listener, null);
    }

    private static ErrorInfo noClientId() {
        return new ErrorInfo("Presence needs a client id: the connection's token has none");
    }

    private static void deliver(final PresenceListener listener, final PresenceMessage message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onPresenceMessage(message);
            }
        });
    }

    static void complete(final CompletionListener listener, final ErrorInfo error) {
        if (listener == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) listener.onSuccess();
                else listener.onError(error);
            }
        });
    }
}
