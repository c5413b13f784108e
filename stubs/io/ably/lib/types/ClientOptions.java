// Stand-in for Ably's io.ably.lib.types.ClientOptions: the token a realtime connection is opened with.
package io.ably.lib.types;

import io.ably.lib.rest.Auth;

public class ClientOptions {

    public Auth.TokenDetails tokenDetails;
}
