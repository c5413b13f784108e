// Stand-in for Ably's io.ably.lib.types.ErrorInfo: the reason given to a failed operation.
package io.ably.lib.types;

public class ErrorInfo {

    public String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}
