// Stand-in for Ably's io.ably.lib.realtime.CompletionListener: told when a channel operation is done.
package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

public interface CompletionListener {

    void onSuccess();

    void onError(ErrorInfo reason);
}
