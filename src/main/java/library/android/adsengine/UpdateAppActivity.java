/*
 * Update prompt started by AdsHandler.checkVersion, which passes appName, isCritical, className
 * and, optionally, packageName as extras. It shows the installed version name and two messages
 * naming the app. Update opens the store page; Not Now opens the activity named by className and
 * closes this one. For a critical update, Not Now is hidden.
 */
package library.android.adsengine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * If a user's app has a newer version in remote config then this dialog will show, that has two buttons(Not Now and Update_App).
 * If a user select the Not Now button, then it'll get a dashboard page, otherwise it'll open the playstore.
 */
public class UpdateAppActivity extends AppCompatActivity implements View.OnClickListener {
    TextView currentVersion, versionOutdated, newVersion, notNow;
    Button updateApp;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);


        updateApp = findViewById(R.id.updateApp);
        notNow = findViewById(R.id.notNow);
        currentVersion = findViewById(R.id.currentVersion);
        versionOutdated = findViewById(R.id.tv_versionOutdated);
        newVersion = findViewById(R.id.tv_newVersion);


        // On NameNotFoundException the name stays empty and currentVersion keeps the text from the
        // layout.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            currentVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Expects the extras that checkVersion puts; started without extras, getExtras() returns
        // null and this line throws.
        boolean isCritical = getIntent().getExtras().getBoolean("isCritical");
        String appName = getIntent().getExtras().getString("appName");

        versionOutdated.setText(getResources().getString(R.string.version_outdated, appName));
        newVersion.setText(getResources().getString(R.string.new_version_in_playstore, appName));

        if (isCritical) {
            // INVISIBLE keeps the button's space in the layout while leaving Update as the only
            // button shown.
            notNow.setVisibility(View.INVISIBLE);
        }
        notNow.setOnClickListener(this);
        updateApp.setOnClickListener(this);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the clicked view's id selects the action.
        int id = view.getId();
        if (id == notNow.getId()) {
            processedToDashboard();
        } else if (id == updateApp.getId()) {
            // Falls back to this app's own package when checkVersion found no third part in the
            // config value.
            String packageName = getIntent().getExtras().getString("packageName", getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * This method processed to the dashboard page!
     */
    private void processedToDashboard() {
        // Expects a fully qualified class name. If the class is not found, the stack trace is
        // printed and this prompt stays open; otherwise finish removes it from the back stack.
        String className = getIntent().getExtras().getString("className");
        try {
            Class<?> clazz = Class.forName(className);
            startActivity(new Intent(this, clazz));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
