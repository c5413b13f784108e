// Stand-in for Ably's io.ably.lib.rest.AblyRest (REST client, whose service can't be had here): gives the auth
// object that hands out tokens locally.
package io.ably.lib.rest;

import io.ably.lib.types.AblyException;

public class AblyRest {

    public final Auth auth;

    public AblyRest(String key) throws AblyException {
        auth = new Auth(key);
    }
}
