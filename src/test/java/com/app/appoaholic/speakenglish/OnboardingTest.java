/*
 * Drives the onboarding flow under Robolectric. The first test pages through the three onboarding
 * screens into RegistrationActivity and registers there. It then checks the Firebase auth user,
 * the record stored under AppConstant.DB_USER, and the user data kept on the device. The second
 * test registers, signs out and submits the same email again, showing that the stored record is
 * kept over the name typed. The helpers fill and submit the form, wait for the next activity start
 * and read the stored record by uid.
 */
package com.app.appoaholic.speakenglish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.adapters.OnBoardFragmentAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class OnboardingTest extends AppTestBase {
    @Test
    public void pagesLeadToRegistrationWhichCreatesTheUserAndOpensTheDashboard() throws Exception {
        // setup() takes the activity through create, start and resume, so the pager and its page
        // fragments exist before the first lookup.
        BoardingActivity boarding = Robolectric.buildActivity(BoardingActivity.class).setup().get();
        // Advancing the main looper clock by a second lets work the onboarding screen posts with a
        // delay run before the pager is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = boarding.findViewById(R.id.onBoard_container);
        String[] titles = {"Practice Speaking", "Learn Every Day", "Grow Your Level"};
        for (int page = 0; page < titles.length; page++) {
            // Each button click must move the pager by exactly one page, so the current item
            // equals the loop index at the top of every pass.
            assertEquals(page, pager.getCurrentItem());
            // The title and button are read from the view of the fragment the adapter returns for
            // that page.
            View view = ((OnBoardFragmentAdapter) pager.getAdapter()).getItem(page).getView();
            assertEquals(titles[page], ((TextView) view.findViewById(R.id.tv_screenTitle)).getText().toString());
            // Pages 0 and 1 show Next; page 2, the last of three, shows Start, and its click leads
            // out of onboarding instead of to another page.
            assertEquals(page < 2 ? "Next" : "Start", ((TextView) view.findViewById(R.id.rl_btn_next)).getText().toString());
            view.findViewById(R.id.rl_btn_next).performClick();
            idle();
        }
        // The activity started by the last page's button must be the registration form.
        Activity registration = startNext();
        assertEquals(RegistrationActivity.class, registration.getClass());

        // A blank name is refused on the spot.
        register(registration, "", "asha@example.org", "secret1");
        // The toast is compared with the app's own string resource, so the check holds whatever
        // text that resource resolves to.
        assertEquals(registration.getString(R.string.registration_fields_required), ShadowToast.getTextOfLatestToast());
        // No Firebase user exists afterwards, so a blank name stops the flow before any account is
        // created.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The same email and password with a name filled in go through and create the account.
        register(registration, "Asha", "asha@example.org", "secret1");
        // nextScreen waits because account creation finishes asynchronously; the screen it starts
        // must be DashboardNew.
        assertEquals(DashboardNew.class.getName(), nextScreen());
        // The database record is looked up under the uid of the user now signed in.
        UserEntity record = userRecord(FirebaseAuth.getInstance().getUid());
        assertEquals("Asha", record.getName());
        assertEquals("asha@example.org", record.getEmail());
        // A UserEntity built from the application context must already carry the name, so
        // registration keeps it on the device as well as in the database.
        assertEquals("Asha", new UserEntity(RuntimeEnvironment.getApplication()).getName());
    }

    @Test
    public void anExistingAccountSignsInAgainWithItsPassword() throws Exception {
        // The first registration creates the account; calling nextScreen both waits for it and
        // takes the dashboard start off the queue, so later checks see only new starts.
        register(Robolectric.buildActivity(RegistrationActivity.class).setup().get(), "Asha", "asha@example.org", "secret1");
        nextScreen();
        // The uid is kept to prove that the later sign-in reaches the same account.
        String uid = FirebaseAuth.getInstance().getUid();
        // Signing out leaves the account and its record in place, so the next submission meets an
        // existing email.
        FirebaseAuth.getInstance().signOut();

        Activity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        register(registration, "Someone", "asha@example.org", "wrong12");
        // Firebase's wrong-password message is shown to the user as the toast, word for word.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Null here means no new start: the dashboard start from the first registration was
        // already taken by nextScreen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same form is submitted again with the right password; it signs in instead of
        // creating a second account.
        register(registration, "Someone", "asha@example.org", "secret1");
        assertEquals(DashboardNew.class.getName(), nextScreen());
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        // The account's own record is kept and loaded, not the name typed this time.
        assertEquals("Asha", userRecord(uid).getName());
        assertEquals("Asha", new UserEntity(RuntimeEnvironment.getApplication()).getName());
    }

    /**
     * Fills the three fields in the order name, email, password, then clicks the register button.
     */
    private static void register(Activity registration, String name, String email, String password) {
        ((EditText) registration.findViewById(R.id.et_name)).setText(name);
        ((EditText) registration.findViewById(R.id.et_email)).setText(email);
        ((EditText) registration.findViewById(R.id.et_password)).setText(password);
        registration.findViewById(R.id.btn_register).performClick();
        idle();
    }

    /**
     * Polls until an activity start is recorded. getNextStartedActivity removes the intent it
     * returns, so each call consumes one start.
     */
    private static String nextScreen() throws Exception {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Returns just the component's class name, ready to compare with Class.getName().
        return next[0].getComponent().getClassName();
    }

    private static UserEntity userRecord(String uid) {
        // Reads DB_USER/uid and maps it to UserEntity; Firebase's getValue gives null when nothing
        // is stored at that path.
        return snapshot(FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid)).getValue(UserEntity.class);
    }
}
