// Stand-in for Ably's io.ably.lib.types.PresenceMessage: one presence event of a channel member.
package io.ably.lib.types;

public class PresenceMessage {

    public enum Action {
        present, enter, leave, update
    }

    public Action action;
    public String clientId;
    public Object data;

    public PresenceMessage(Action action, String clientId, Object data) {
        this.action = action;
        this.clientId = clientId;
        this.data = data;
    }
}
