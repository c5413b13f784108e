/*
 * Hosts the admin screens in a single fragment container and chooses the first fragment from the
 * launching intent. A "from" extra equal to "ChatList", in any letter case, opens a blocked-user
 * profile for the intent's "userID". Anything else opens the admin portal fragment.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.AdminPortalFragment;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.BlockedUserProfileFragment;

public class AdminPortalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_portal);
        String from = null;
        try{
            // getExtras() returns null when the intent carries no extras; the exception is
            // swallowed, from stays null, and the default fragment is chosen.
            from = getIntent().getExtras().getString("from","");
        }catch (Exception e){
        }
        if(from != null && from.equalsIgnoreCase("ChatList")){
            String userID = getIntent().getStringExtra("userID");
            BlockedUserProfileFragment replaceFragment = new BlockedUserProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userID",userID);
            replaceFragment.setArguments(bundle);
            replaceFragment(replaceFragment);
        }else {
            replaceFragment(new AdminPortalFragment());
        }

    }

    public void addFragment(Fragment fragment) {
        // Adds on top of the current fragment and records the transaction on the back stack under
        // the fragment's class name, so Back returns to the previous one.
        fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).addToBackStack(fragment.getClass().toString()).commit();
    }

    public void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}
