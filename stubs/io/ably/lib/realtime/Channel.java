// Stand-in for Ably's io.ably.lib.realtime.Channel: a named in-process channel as seen by one connection.
package io.ably.lib.realtime;

public class Channel {

    public final Presence presence;

    Channel(String name, String clientId) {
        presence = new Presence(name, clientId);
    }

    public void attach(CompletionListener listener) {
        Presence.complete(listener, null);
    }
}
