package com.app.appoaholic.speakenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): Robolectric, as the app's host, launches MyApplication and the
 * launcher SplashScreen, runs the main looper, follows the app to the screen it routes to and
 * prints that screen. With -Dstart.email=... -Dstart.password=... (and -Dstart.name=...) it signs
 * in on the registration screen as a user would, and follows the app on from there.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
        String email = System.getProperty("start.email");
        if (email != null && screen instanceof BoardingActivity) {
            screen.findViewById(R.id.footerLayout).performClick();
            screen = follow(screen);
        }
        if (email != null && screen instanceof RegistrationActivity) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(System.getProperty("start.name", "Learner"));
            ((EditText) screen.findViewById(R.id.et_email)).setText(email);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.btn_register).performClick();
            screen = follow(screen);
        }
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /** Starts each activity the app asks for, until it stops moving on (network replies included). */
    private static Activity follow(Activity screen) throws Exception {
        for (int quiet = 0; quiet < 50; quiet++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
            }
            Thread.sleep(40);
        }
        return screen;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
