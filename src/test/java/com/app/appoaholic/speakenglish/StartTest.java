package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
    @Test
    public void signedOutUserIsRoutedToOnboarding() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(BoardingActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void signedInUserIsRoutedToDashboard() throws Exception {
        signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(SplashScreen.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DashboardNew.class.getName(), next[0].getComponent().getClassName());
    }
}
