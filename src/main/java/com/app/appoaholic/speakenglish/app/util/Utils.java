/*
 * Static helpers shared across the app: date and duration formatting, network checks, keyboard and
 * toast handling, asset and file I/O, Base64 text decoding, store-style period labels, package and
 * API queries, and the logout sequence. Every method is stateless except logout, which writes to
 * shared prefs, the local database, the Firebase session and the static AppConstant.isThisMe flag.
 * The three duration helpers work as a group: getFormatedDuration(long) joins the value from
 * getFormatedDurationValue with the unit from getFormatedDurationUnit.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils {
    /**
     * Uses the default time zone and locale. A null format falls back to day/month/year. An
     * invalid pattern makes SimpleDateFormat throw; that exception is printed and null is
     * returned.
     */
    public static String formatDateTime(long time, String format) {
        try {
            if (format == null)
                format = "dd/MM/yyyy";
            Date date = new Date();
            date.setTime(time);
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires the active network to be both available and connected. Unlike isNetworkAvailable,
     * any exception is caught and reported as offline.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return (info != null && info.isAvailable() && info.isConnected());
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Picks the unit with integer division, e.g. 90 s gives 90/60 = 1 and so "Minute", 3599 s
     * gives 59 and so "Minutes", and 5400 s gives 90 minutes, then 90/60 = 1 and so "Hour".
     */
    public static String getFormatedDurationUnit(long seconds) {
        if (seconds < 60) {
            return "Seconds";
        } else if (seconds / 60 < 60) {
            return ((seconds / 60) == 1 ? "Minute" : "Minutes");
        } else {
            return ((seconds / 60 / 60) == 1 ? "Hour" : "Hours");
        }
    }

    /**
     * Seconds under 60 are returned as a whole number; above that the value is in minutes or hours
     * with two decimals in the default locale, e.g. 90 s gives "1.50" minutes and 5400 s gives
     * "1.50" hours.
     */
    public static String getFormatedDurationValue(long seconds) {
        if (seconds < 60) {
            return seconds + "";
        }

        float minutes = seconds / 60F;
        if (minutes < 60) {
            return (String.format("%.2f", minutes));
        } else {
            float hours = (minutes / 60);
            return String.format("%.2f", hours);
        }
    }

    /**
     * Minutes are not wrapped into hours, e.g. 125 s gives "02 Min 05 Sec" and 3725 s gives "62
     * Min 05 Sec".
     */
    public static String getFormatedDuration(long seconds, boolean hideSeconds) {
        String time = String.format("%02d", (int) (seconds / 60)) + " Min";
        time += " " + String.format("%02d", (int) (seconds % 60)) + " Sec";
        return time;
    }

    public static String getFormatedDuration(long seconds) {

        // For example, 90 s becomes "1.50 Minute".
        return (getFormatedDurationValue(seconds) + " " + getFormatedDurationUnit(seconds));
    }

    public static int getMinutesFromSeconds(long seconds) {
        return (int) (seconds / 60);
    }


    /**
     * Only checks isConnected, and there is no catch here, so any failure reaches the caller.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // imm is checked for null before use; a fresh View that is not attached has no window
        // token to pass.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only the charset exception is swallowed. A null input or malformed Base64 still throws, and
     * the bytes are turned back into text with the platform default charset.
     */
    public static String decodeBase64(String coded) {
        byte[] valueDecoded = new byte[0];
        try {
            valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException ignored) {
        }
        return new String(valueDecoded);

    }

    public static String readJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {

            InputStream is = context.getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read call; any
            // exception makes the method return null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static void writeToFile(String data, Context context) {
        try {
            // Writes to status.json in a folder named after the package under external storage.
            // FileWriter without append replaces earlier content, and any failure is only printed.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/status.json");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(data);
            fileWriter.close();
        } catch (Exception e) {
            System.out.println("Exception == " + e.getMessage());
        }
    }

    /**
     * Maps period codes to display suffixes, e.g. "P1M" gives "/Month". Codes not listed come back
     * unchanged, and a null unit throws from the switch.
     */
    public static String getSubscriptionPeriod(String unit) {
        switch (unit) {
            case "P1W":
                return " / week";
            case "P1M":
                return "/Month";
            case "P3M":
                return " for 3 Months";
            case "P6M":
                return " for 6 Months";
            case "P1Y":
                return " for 1 Year";
        }
        return unit;
    }

    public static void openPermissionSettings(Activity activity) {
        // Opens this app's system details page, where the user can grant permissions; NEW_TASK
        // lets it start as its own task.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    public static long getGMTTimeinMili() {
        // Epoch milliseconds do not depend on the time zone, so this equals the current system
        // time in milliseconds.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
    }

    public static int getCurrentAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersion() {
        String version = "3.0.2";
        int versionCode = 44;
        // Joins the hardcoded name and code as "name(code)".
        return version + "(" + String.valueOf(versionCode) + ")";
    }

    public static boolean isPackageInstalled(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(targetPackage, 0);
            // A package that is installed but disabled also gives false.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The splash screen is started first, then local prefs, the word table, the Firebase session
     * and the admin flag are cleared. An exception stops the remaining steps and is only printed.
     */
    public static void logout(Activity activity) {
        try {
            Intent splashIntent = new Intent(activity, SplashScreen.class);
            // CLEAR_TASK with NEW_TASK starts the splash in a fresh task, so Back cannot return to
            // signed-in screens.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(splashIntent);
            MyApplication.clearSharedPrefData();
            AppDatabase.getAppDatabase(activity).wordDAO().truncateTable();
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.signOut();
            AppConstant.isThisMe = false;
            // Finishes this activity and those below it in the same task.
            activity.finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentTime() {
        try {
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            // 24-hour clock, e.g. "14:05". A failure gives "" here, whereas formatDateTime gives
            // null.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
