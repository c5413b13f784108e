/*
 * Matches the signed-in Firebase user into a group-discussion room and joins them to a voice call.
 * checkUnFilledRoom starts the flow: it joins the first room under the upcoming node or creates
 * one, writes the user's uid and display name into it, and once the local member count reaches
 * MIN_ROOM_COUNT it copies the members to the ongoing node and sets the room's status to true.
 * Each joined client watches that status; when it turns true or disappears, the client watches the
 * ongoing room, and on seeing its own uid there it joins an Ably channel named by the room ID and
 * enters presence. Its own presence enter starts an Agora call on the room, and each presence
 * leave removes that member from Firebase. roomID, isMatchStarted, the member map and the Ably
 * token options are shared across these asynchronous callbacks.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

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
import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.Iterator;

public class GDHandler {
    /**
     * Sent as the Agora token in connectCall; it stays empty unless set from outside.
     */
    public String accessToken="";
     DatabaseReference fb= FirebaseDatabase.getInstance().getReference();
     /**
      * Ongoing-room members seen by this client, keyed by uid with the value as text; it is
      * created when the first child arrives.
      */
     private HashMap<String,String> memeberList;
     /**
      * Members needed before a room moves to ongoing, and the floor below which an ongoing room is
      * closed.
      */
     private static final long MIN_ROOM_COUNT=2;
    private static final long MAX_ROOM_COUNT=2;
   private BaseActivity mActivity;
     /**
      * Chooses the node a leave deletes from: ongoing once the match has started, upcoming before
      * that.
      */
     boolean isMatchStarted=false;
    private AblyRealtime ably;
    /**
     * Static, so every GDHandler instance shares the one engine taken from the activity.
     */
    protected static RtcEngine mRtcEngine;
    private String roomID;
    /**
     * Filled on a background thread by initAblyEngine; joinChannel builds its realtime client from
     * it, so the token request has to finish first.
     */
    private ClientOptions options;
    private Channel channel;
    private long childCountInital;
    /**
     * The token request starts right away and reads the current Firebase user, so a user must
     * already be signed in.
     */
    public GDHandler(BaseActivity activity)
    {
        this.mActivity=activity;
        initAblyEngine();
    }
    public void checkUnFilledRoom()
    {
      // A single read: rooms added to upcoming later do not trigger this listener again.
      fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(@NonNull DataSnapshot snapshot) {
              if(snapshot!=null && snapshot.getChildrenCount()!=0)
              {
                  Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                  // Only the first child is taken; Firebase returns children in key order, and
                  // push keys sort by creation time, so this is the oldest room, whatever its
                  // member count.
                  if(iterator.hasNext()) {
                      DataSnapshot next = iterator.next();
                      roomID=next.getKey();
                      // The room's members: its children less the status child.
                      childCountInital= next.getChildrenCount()-1;
                  }
                  joinRoom(roomID);
              }else {
                  createNewRoom();
              }
          }

          @Override
          public void onCancelled(@NonNull DatabaseError error) {

          }
      });
    }
    private void createNewRoom()
    {
        // push() creates a unique key, and the false status gives the room content, so the status
        // listener starts from false.
        DatabaseReference newRoom = fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).push();
        newRoom.child("status").setValue(false);
        // joinRoom runs once this room's first value event arrives.
        newRoom.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                roomID=newRoom.getKey();
                System.out.println("Room ID is = "+roomID);
                joinRoom(roomID);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    private void joinRoom(String roomID)
    {
        // Stores uid to display name under the room; this child is what later counts as a member.
        fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The listener is attached before the count check, so the member whose join moves
                // the room also sees the status change.
                listenForStartingChannel(roomID);
                // The count began as the number of members already in the room, read in
                // checkUnFilledRoom (0 for a new room). Example: one waiting member plus this join
                // gives 2, which reaches MIN_ROOM_COUNT and moves the room to ongoing.
                childCountInital=childCountInital+1L;
                // A client that joins a room it read as already holding two members also counts 3
                // and moves the room again.
                if(childCountInital>=MIN_ROOM_COUNT  )
                {
                    moveRoomToOnGoing(roomID);
                }
            }
        });
    }
    private void listenForStartingChannel(String roomID)
    {
        // A persistent listener: it fires once with the current value, then again on each change
        // until removed.
        fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).child("status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A true status starts the match, and so does a missing value once the room is
                // cleared from upcoming. A false status keeps waiting. The cast requires a Boolean.
                if(snapshot!=null && snapshot.getValue()!=null)
                {   boolean isOk=(boolean)snapshot.getValue();
                   if(isOk)
                   {isMatchStarted=true;
                    // A true status followed by the room's removal calls this twice, which
                    // attaches two child listeners on the same room.
                    listenForOngoingChannel(roomID);
                       System.out.println("Start Game ="+FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                   }
                }else
                {
                    System.out.println("Start Game ="+snapshot);
                    isMatchStarted=true;
                    listenForOngoingChannel(roomID);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    private void listenForOngoingChannel(String roomID)
    {
        // onChildAdded fires once for each member already in the ongoing room, then for each one
        // added later.
        fb.child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(roomID).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                System.out.println("Ongoing Channel == onChildAdded = "+snapshot);
                if(memeberList==null)
                {memeberList=new HashMap<>();
                }
                if(snapshot!=null && snapshot.exists())
                {
                    // Joining only when the key is this user's uid and not yet in the map stops a
                    // second listener on the same room from joining twice.
                    if(!memeberList.containsKey(snapshot.getKey()) && snapshot.getKey().equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                    {
                        try {
                            joinChannel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The put comes after the join check, so the first sighting of this user's own
                    // uid still triggers the join.
                    memeberList.put(snapshot.getKey(),String.valueOf(snapshot.getValue()));
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                System.out.println("Ongoing Channel == onChildChanged = "+snapshot+"=="+previousChildName);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                if(snapshot!=null && snapshot.exists())
                {
                     memeberList.remove(snapshot.getKey());
                }
                // Example: with two members, one removal leaves a size of 1, which is below 2, so
                // the room is closed.
                if(memeberList.size()<MIN_ROOM_COUNT)
                {
                    // Not enough members left, so close this room
                    System.out.println("Ongoing close Room == ");
                    closeOngoingRoom();
                }
                System.out.println("Ongoing Channel == onChildRemoved = "+snapshot);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                System.out.println("Ongoing Channel == onChildMoved = "+snapshot+"=="+previousChildName);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                System.out.println("Ongoing Channel == onCancelled = "+error);
            }
        });
    }
    private void closeOngoingRoom()
    {
        // Deleting the whole ongoing room fires onChildRemoved on every client still listening,
        // once for each remaining member.
        fb.child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(roomID).setValue(null);
        leaveChannel();
    }
    /**
     * Removes this user from ongoing once the match has started, or from upcoming before that,
     * then leaves the presence and Agora channels and closes the realtime client. Before the room
     * read returns there is no roomID, and nothing has been joined yet.
     */
    public void leaveGroup()
    {
        if(roomID==null)
        {return;}
        if(isMatchStarted)
        {
            fb.child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(roomID).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
        }else
        {
            fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
        }
        leaveChannel();
        leaveChannelAgora();
        if(ably!=null)
        {ably.close();}
    }
    /**
     * Removes another member by uid when their presence leave arrives, from the node that
     * isMatchStarted picks on this client.
     */
    private void leaveGroup(String clientId)
    {
        if(isMatchStarted)
        {
            fb.child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(roomID).child(clientId).setValue(null);
        }else
        {
            fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).child(clientId).setValue(null);
        }
    }
    /**
     * Members are written to ongoing before status turns true, and upcoming is deleted last, so
     * clients that react to the status find the members already there.
     */
    private void moveRoomToOnGoing(String roomID)
    {
        fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                HashMap<String,String> memebers=new HashMap<>();
                // Every member is copied as key to String.valueOf(value). The "status" child is
                // no member, so it stays behind.
                for(DataSnapshot member:snapshot.getChildren())
                {
                    if(!member.getKey().equals("status"))
                    memebers.put(member.getKey(),String.valueOf(member.getValue()));
                }
                fb.child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(roomID).setValue(memebers).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).child("status").setValue(true).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                // new Handler() binds to the current thread's looper; Firebase
                                // Task success listeners run on the main thread by default.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                       // Clears this room from upcoming 500 ms after status is
                                       // set. Status listeners then see null, which also counts as
                                       // a start.
                                       fb.child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(roomID).setValue(null);
                                    }
                                },500);
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }







    private void initAblyEngine()
    {
        try {
            // The REST client is built on the calling thread, but the token request runs on a new
            // thread because Android forbids network calls on the main thread.
            AblyRest ablyRest=new AblyRest("YOUR_ABLY_API_KEY");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Auth.TokenParams tokenParams=new Auth.TokenParams();
                    // Using the Firebase uid as the Ably clientId lets presence messages be
                    // compared with the current user's uid.
                    tokenParams.clientId=FirebaseAuth.getInstance().getCurrentUser().getUid();
                    options=new ClientOptions();
                    try {
                        // On failure the exception is printed and tokenDetails stays null.
                        options.tokenDetails=ablyRest.auth.requestToken(tokenParams,null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();



        } catch (AblyException e) {
            e.printStackTrace();
        }
    }
    private void joinChannel() throws Exception
    {
        ably =new AblyRealtime(options);
        channel =ably.channels.get(this.roomID);
        // The same completedListener serves both attach and enter, so its onSuccess can run once
        // for each.
        channel.attach(completedListener);
        channel.presence.subscribe(this.presenceListener);
        channel.presence.enter(FirebaseAuth.getInstance().getCurrentUser().getUid(), completedListener);
    }
    private void leaveChannel()
    {
        if (channel != null && channel.presence != null) {
            try {
                channel.presence.leave(null);
            } catch (AblyException e) {
                e.printStackTrace();
            }
        }
    }





    Presence.PresenceListener presenceListener = new Presence.PresenceListener() {
        @Override
        public void onPresenceMessage(PresenceMessage presenceMessage) {
            // A leave from any member removes them from Firebase, and this user's own leave also
            // exits Agora. Only this user's own enter starts the call, and other actions do
            // nothing.
            switch(presenceMessage.action) {
                case leave:
                    leaveGroup(presenceMessage.clientId);
                    if(presenceMessage.clientId.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                    {
                        leaveChannelAgora();
                    }
                    break;
                case enter:
                    if(presenceMessage.clientId.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                    {
                        initAgoraEngineAndJoinChannel();
                        // Here clientId equals the uid, so this repeats the join
                        // onServiceRegistered just made with the same arguments.
                        connectCall(presenceMessage.clientId);

                    }
                    break;
                case present:
                    break;
                case update:
                    break;
            }
            // presenceMessage.data may be null, as on a leave with no data.
            System.out.println("Channel Presence Message is = "+presenceMessage.clientId+" == "+presenceMessage.action+"=="+presenceMessage.data);
        }
    };

    private void initAgoraEngineAndJoinChannel() {
        // Without an activity the engine is not refreshed, and whatever the static field already
        // holds is used.
        if(mActivity!=null)
        {
            try {
                mRtcEngine = mActivity.getRTCEngineInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onServiceRegistered();
    }
    CompletionListener completedListener = new CompletionListener() {

        @Override
        public void onSuccess() {


            System.out.println("Channel Inititiated ...");
            try {
                // Runs after every successful attach or enter, replacing this member's presence
                // data with a fixed text.
                channel.presence.update("Updated Message from Sam11",null);
            } catch (AblyException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(ErrorInfo reason) {
            System.out.println("Channel complition error: "+reason.message);
        }

    };

    /**
     * Any exception from leaving is swallowed, and a null engine is skipped.
     */
    private void leaveChannelAgora() {
        try {
            if(mRtcEngine!=null)
            {mRtcEngine.leaveChannel();}
        } catch (Exception e) {

        }
    }

    private void onServiceRegistered() {
        connectCall(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
    private void connectCall(String callId) {
        // The Agora arguments are token, channel name, optional info and uid: the room ID names
        // the channel, callId goes in as info, and uid 0 lets Agora assign one.
        mRtcEngine.joinChannel(accessToken, roomID, callId, 0);

    }

}
