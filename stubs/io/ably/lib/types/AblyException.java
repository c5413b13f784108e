// Stand-in for Ably's io.ably.lib.types.AblyException: the checked exception of the Ably client calls.
package io.ably.lib.types;

public class AblyException extends Exception {

    public AblyException(ErrorInfo reason) {
        super(reason.message);
    }
}
