/*
 * Moves a SuccessCallComplete record between the Realtime Database node SUCCESSFUL_CALL_COUNT/uid
 * and the TinyDB key "SuccessfulCall", stored as JSON. storeSuccessfullCall() reads the server
 * copy once and caches it locally. syncSuccessfulCalls() pushes the cached copy back and clears
 * the cache once the write succeeds. Both methods build Gson with the IDENTITY naming policy, so
 * JSON names match Java field names and a cached record reads back into the same fields.
 */
package com.app.appoaholic.speakenglish.app.util;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.SuccessCallComplete;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SuccessfulCallSyncer {


    public static void storeSuccessfullCall()
    {


        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        final Gson gson = builder.create();

        String  myUid = FirebaseAuth.getInstance().getUid();
        // Uses a single read rather than a live listener, so later server changes are not mirrored
        // into the cache.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(myUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {

                // A node with no children leaves any existing cache untouched instead of
                // overwriting it with an empty record.
                if(dataSnapshot==null||dataSnapshot.getChildrenCount()==0)
                    return;

                SuccessCallComplete successfulCalls=  dataSnapshot.getValue(SuccessCallComplete.class);


                MyApplication.getTinyDB().putString("SuccessfulCall",gson.toJson(successfulCalls));



            }

            @Override
            public void onCancelled( DatabaseError databaseError) {

            }
        });


    }


    public static void syncSuccessfulCalls()
    {




        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        Gson gson = builder.create();

        String  data= MyApplication.getTinyDB().getString("SuccessfulCall");
        // The empty string is what the success handler below writes, so an already synced cache
        // causes no further write.
        if(data==null||data.isEmpty())
            return;

        SuccessCallComplete successfulCalls= gson.fromJson(data,SuccessCallComplete.class);

        if(successfulCalls!=null)
        {
            // setValue() replaces the whole node with the map from toMap(), so server fields
            // missing from that map are removed.
            FirebaseDatabase.getInstance().getReference().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(FirebaseAuth.getInstance().getUid()).setValue(successfulCalls.toMap()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The cache is cleared only after the server confirms the write; if the write
                    // fails, the data stays cached for the next sync.
                    MyApplication.getTinyDB().putString("SuccessfulCall","");
                }
            });



        }

    }
}
