// Stand-in for Ably's io.ably.lib.realtime.AblyRealtime (realtime client, whose service can't be had here):
// one connection to in-process channels, identified by the client id of its token.
package io.ably.lib.realtime;

import java.util.HashMap;
import java.util.Map;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;

public class AblyRealtime {

    public final Channels channels = new Channels();
    final String clientId;

    public AblyRealtime(ClientOptions options) throws AblyException {
        clientId = options.tokenDetails != null ? options.tokenDetails.clientId : null;
    }

    /** Closes the connection: each of its channels' members leaves. */
    public void close() {
        synchronized (channels) {
            for (Channel channel : channels.byName.values()) channel.presence.close();
        }
    }

    public class Channels {
        private final Map<String, Channel> byName = new HashMap<>();

        public synchronized Channel get(String name) {
            Channel channel = byName.get(name);
            if (channel == null) {
                channel = new Channel(name, clientId);
                byName.put(name, channel);
            }
            return channel;
        }
    }
}
