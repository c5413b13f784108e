/*
 * Wraps the app's default SharedPreferences with one setter and one getter per flag or value. Each
 * setter writes one key and commits synchronously, and each getter returns a default (false, 0 or
 * "") when the key is missing. If the constructor fails, preferences and editor stay null. Only
 * setUserProfile, deleteSharedData, getUserProfile and setLastCallerID check for that case; the
 * other methods would throw a NullPointerException.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedData {
    public static final String PREF_KEY = "Preference";
    SharedPreferences preferences;
    Context context;
    SharedPreferences.Editor editor;
    public  SharedData(Context context)
    {
        try {
            this.context = context;
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A single editor, created once, serves every setter; each commit() flushes only the
            // change made just before it.
            this.editor = preferences.edit();
        }catch (Exception e)
        {
            System.out.println("Error on app sharedata == "+e.getMessage());
        }
    }

    public void  setUserProfile(String data)
    {
        if(editor==null)
            return;

        System.out.println("Error value is == "+editor+"=="+data);

        editor.putString("userProfile",data);
        editor.commit();

    }

    public  void deleteSharedData()
    {
        if(editor==null)
            return;

           // clear() removes every key in the default preferences file, including keys written by
           // other code, not just the ones this class manages.
           editor.clear();
           editor.commit();
    }

    public String getUserProfile()
    {
        // Returns "", the same value as when the key was never set, so callers cannot tell the two
        // cases apart.
        if(preferences==null)
            return "";
        return preferences.getString("userProfile","");
    }



    public void setIsAgent(boolean value)
    {
        editor.putBoolean("isAgent",value);
        editor.commit();
    }
    public boolean isAgent()
    {
        return preferences.getBoolean("isAgent",false);
    }

    public void setShouldCheckOnlineStatus(boolean value)
    {
        editor.putBoolean("shouldCheckOnline",value);
        editor.commit();
    }
    public boolean isCheckOnlineStatus()
    {
      return preferences.getBoolean("shouldCheckOnline",false);
    }

    public void logLastOnlineTime()
    {
        // Stores wall-clock milliseconds; getLastOnlineTime() returns 0 until this has been called
        // once.
        editor.putLong("lastOnline",System.currentTimeMillis());
        editor.commit();
    }

    public  long getLastOnlineTime()
    {
       return preferences.getLong("lastOnline",0);
    }

    public void setBackgroundServiceStatus(boolean value)
    {
        editor.putBoolean("status",value);
        editor.commit();
    }
    public boolean getBackgroundServiceStatus()
    {
        return preferences.getBoolean("status",false);
    }
    public void setLastCallerID(String value)
    {
        if(editor==null)
            return;
        editor.putString("lastCaller",value);
        editor.commit();
    }

    public String getLastCallerID()
    {
        return preferences.getString("lastCaller","");
    }
    public void setAdsRemoved(boolean value)
    {
        editor.putBoolean("setAdsRemoved",value);
        editor.commit();
    }

    public boolean isAdsRemoved()
    {
        return preferences.getBoolean("setAdsRemoved",false);
    }

    public void setShowAppRatingDialog(boolean value)
    {
        editor.putBoolean("setShowAppRatingDialog",value);
        editor.commit();
    }

    public boolean isShowAppRatingDialog()
    {
        return preferences.getBoolean("setShowAppRatingDialog",false);
    }

    public void setGenderBasedCall(boolean value)
    {
        editor.putBoolean("setGenderBasedCall",value);
        editor.commit();
    }

    public boolean isGenderBasedCall()
    {
        return preferences.getBoolean("setGenderBasedCall",false);
    }

}
