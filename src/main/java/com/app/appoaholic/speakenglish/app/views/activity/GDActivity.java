/*
 * Joins an Ably realtime channel with presence while a GDHandler checks for an unfilled room.
 * onCreate starts a background thread that requests an Ably token, using the Firebase uid as
 * client id. Once the token arrives, initChannel builds the realtime client, attaches, subscribes
 * to presence and enters. Each successful attach or enter triggers a presence update, and presence
 * events are printed and toasted on the UI thread. onDestroy leaves the GDHandler group and, if a
 * channel exists, leaves presence, unsubscribes and closes the client.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.GDHandler;
import com.google.firebase.auth.FirebaseAuth;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.realtime.Presence;
import io.ably.lib.rest.AblyRest;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.PresenceMessage;

public class GDActivity extends BaseActivity {

    /**
     * Hands back the TokenParams it receives as the token request, unchanged.
     */
    Auth.TokenCallback tokenCallback = new Auth.TokenCallback() {
        @Override
        public Object getTokenRequest(Auth.TokenParams tokenParams) throws AblyException {
            return tokenParams;
        }
    };
    /**
     * options, ably and channel are written on the token thread and read from Ably callbacks and
     * onDestroy. channel stays null until initChannel succeeds.
     */
    ClientOptions options;
    AblyRealtime ably;
    Channel channel;
    GDHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd);
        helper = new GDHandler(this);
        helper.checkUnFilledRoom();
        try {
            // The REST client is used only to request a token; an AblyException from its
            // constructor is caught at the end of onCreate.
            AblyRest rest = new AblyRest("YOUR_ABLY_API_KEY");
            // Token request runs off the main thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Auth.TokenParams tokenparams = new Auth.TokenParams();
                    // The uid becomes the Ably clientId, which presence messages then report as
                    // clientId.
                    tokenparams.clientId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    options = new ClientOptions();
                    try {
                        // requestToken is a blocking network call, which is why it runs here. On
                        // any failure the trace is printed and initChannel never runs, so channel
                        // stays null.
                        options.tokenDetails = rest.auth.requestToken(tokenparams, null);
                        initChannel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }

    private void initChannel() throws Exception {
        String channelName = "ChannelName";
        ably = new AblyRealtime(options);
        channel = ably.channels.get(channelName);
        // The same completedListener serves attach and enter, so its onSuccess, and with it the
        // presence update, can run once for each.
        channel.attach(completedListener);
        channel.presence.subscribe(presenceListener);
        channel.presence.enter("Test1 Enter", completedListener);
    }

    Presence.PresenceListener presenceListener = new Presence.PresenceListener() {
        @Override
        public void onPresenceMessage(PresenceMessage presenceMessage) {
            System.out.println("Channel Presence Message is = " + presenceMessage.clientId + " == " + presenceMessage.action+ "=="+presenceMessage.data);
            // Messages arrive on the realtime library's thread; a toast needs the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GDActivity.this, presenceMessage.clientId + " == " + presenceMessage.action, Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    CompletionListener completedListener = new CompletionListener() {
        @Override
        public void onSuccess() {
            System.out.println("Channel Inititiated ...");
            try {
                channel.presence.update("Updated Message from Tester11", null);
            } catch (AblyException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            System.out.println("Channel complition error: " + errorInfo.message);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.leaveGroup();
        try {
            // channel is assigned only after ably is built, so a non-null channel means ably can
            // be closed here.
            if (channel != null) {
                channel.presence.leave(null);
                channel.presence.unsubscribe(presenceListener);
                ably.close();
            }
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }
}
