// Stand-in for Ably's io.ably.lib.rest.Auth: token requests are answered locally with a token for the asked
// client id, which the in-process realtime stand-in uses as the connection's client id.
package io.ably.lib.rest;

import java.util.UUID;

import io.ably.lib.types.AblyException;

public class Auth {

    private final String key;

    Auth(String key) {
        this.key = key;
    }

    public TokenDetails requestToken(TokenParams params, AuthOptions options) throws AblyException {
        TokenDetails details = new TokenDetails();
        details.token = key + "." + UUID.randomUUID();
        details.clientId = params != null ? params.clientId : null;
        return details;
    }

    public static class TokenParams {
        public String clientId;
    }

    public static class TokenDetails {
        public String token;
        public String clientId;
    }

    public static class AuthOptions {
    }

    public interface TokenCallback {
        Object getTokenRequest(TokenParams params) throws AblyException;
    }
}
