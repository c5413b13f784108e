/*
 * Drives the dashboard's settings tab and the edit-profile screen under Robolectric, seeding
 * Firebase Realtime Database values and checking both what the screens show and what they write
 * back. Each test signs a user up first and then reaches the profile screens through the
 * splash-to-dashboard path. openEditProfile clicks through the settings tab and the user icon,
 * then builds the activity from the intent the dashboard started. Two nested shadows replace
 * MediaStore.Images.Media per test through @Config: one turns an existing file into a content URI,
 * and the other makes every bitmap read fail. value reads a path back through a snapshot, so
 * assertions see the stored value.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The Profile tab and editing the profile. */
public class ProfileJobsTest extends AppTestBase {

    @Test
    public void profileTabShowsProgressAndKeepsItsSettings() throws Exception {
        // The uid keys every database path seeded and asserted below, so the seeded counts belong
        // to this signed-up user.
        String uid = signUp("Ravi", "ravi@example.org").getUid();
        // What the call screen recorded after Ravi's calls: 20 successful Beginner calls unlock Intermediate.
        Map<String, Object> beginner = new HashMap<>();
        beginner.put("callCountAll", 25L);
        beginner.put("callCountSuccess", 20L);
        beginner.put("callDuration", 1500L);
        // Written before the dashboard starts, so the values are already stored when the settings
        // tab reads them.
        FirebaseDatabase.getInstance().getReference(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + uid + "/Beginner").setValue(beginner);
        // The credit total seeded here as 40 is expected to show as the label "40 Credit".
        FirebaseDatabase.getInstance().getReference(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + uid + "/TotalCredits").setValue(40L);

        ActivityController<DashboardNew> dashboard = splashToDashboard();
        DashboardNew screen = dashboard.get();
        screen.findViewById(R.id.navigation_setting).performClick();
        // Waits on the credit label because it fills only after the database read; the level and
        // call-count labels are then read at once.
        waitFor(() -> "40 Credit".equals(text(screen, R.id.tv_totalCredits)));
        // The 20 successful Beginner calls reach the unlock count, so the level reads
        // Intermediate; the call total shows callCountAll (25), not callCountSuccess (20).
        assertEquals("Intermediate", text(screen, R.id.tv_currentLevel));
        assertEquals("25 calls", text(screen, R.id.tv_totalCall));
        // Unlocking the level also creates the Intermediate record, starting at zero successful
        // calls.
        assertEquals(0L, value(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + uid + "/Intermediate/callCountSuccess"));

        // Each switch is clicked once from its starting state, and the assertions below read the
        // state after that single toggle.
        screen.findViewById(R.id.sw_name).performClick();
        screen.findViewById(R.id.sw_callSameLevel).performClick();
        screen.findViewById(R.id.sw_backgroundCall).performClick();
        idle();
        // Tearing the dashboard down is the leaving of the app that the status assertion below
        // checks; idle then lets the pending writes run.
        dashboard.pause().stop().destroy();
        idle();
        // The name switch is stored in the user's database record, while the same-level switch is
        // kept only in the local TinyDB preferences.
        assertEquals(true, value(AppConstant.DB_USER + "/" + uid + "/nameEnabled"));
        assertTrue(MyApplication.getTinyDB().getBoolean("isSpecificLevelCallOnly"));
        // Calls in the background: leaving the app keeps the user online for calls.
        assertEquals(2L, value(AppConstant.DB_USER_STATUS + "/" + uid + "/status"));
    }

    @Test
    @Config(shadows = PhoneMediaStore.class)
    public void editProfileChangesNameAndPhoto() throws Exception {
        String uid = signUp("Ravi", "ravi@example.org").getUid();
        Activity edit = openEditProfile();
        // The name field starts with the display name given at sign-up.
        assertEquals("Ravi", text(edit, R.id.editProfileFullNameEdTxt));

        // Granted before the tap, so the screen has storage access when the picture flow runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.editProfilePictureImageView).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the choice dialog's list is the option that starts an ACTION_PICK, as the
        // next assertion checks.
        choice.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds a gallery URI back as if the picker had returned it; under PhoneMediaStore, saving
        // the image yields a content URI without decoding the file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ((EditText) edit.findViewById(R.id.editProfileFullNameEdTxt)).setText("Ravi Kumar");
        // The test treats the screen finishing as the end of the save, and the assertions below
        // read auth and the database only after it.
        edit.findViewById(R.id.mobileTabProceedBtn).performClick();
        waitFor(edit::isFinishing);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ravi Kumar", user.getDisplayName());
        // The photo URL must contain the uid and profile_pic.jpg, with the path separator encoded
        // as %2F as it is in a storage download URL.
        assertTrue(user.getPhotoUrl().toString().contains(uid + "%2Fprofile_pic.jpg"));
        assertEquals("Ravi Kumar", value(AppConstant.DB_USER + "/" + uid + "/name"));
        // The database profile field must hold exactly the URL stored on the auth user.
        assertEquals(user.getPhotoUrl().toString(), value(AppConstant.DB_USER + "/" + uid + "/profile"));
    }

    @Test
    public void editProfileWithoutAPhotoSavesTheName() throws Exception {
        String uid = signUp("Ravi", "ravi@example.org").getUid();
        Activity edit = openEditProfile();
        ((EditText) edit.findViewById(R.id.editProfileFullNameEdTxt)).setText("R");
        edit.findViewById(R.id.mobileTabProceedBtn).performClick();
        assertEquals("Enter valid name", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.editProfileFullNameEdTxt)).setText("Ravi Kumar");
        edit.findViewById(R.id.mobileTabProceedBtn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Ravi Kumar", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Ravi Kumar", value(AppConstant.DB_USER + "/" + uid + "/name"));
    }

    @Test
    @Config(shadows = UnreadablePicture.class)
    public void aGalleryPictureThatCannotBeReadLeavesTheProfileAsItWas() throws Exception {
        signUp("Ravi", "ravi@example.org");
        // Cast so the test can call onActivityResult directly, skipping the picker.
        EditProfileActivity edit = (EditProfileActivity) openEditProfile();
        // Delivers a gallery result straight to the result handler; under UnreadablePicture, every
        // getBitmap call throws IOException.
        edit.onActivityResult(9992, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // A failed read must neither finish the screen nor change the name field.
        assertFalse(edit.isFinishing());
        assertEquals("Ravi", text(edit, R.id.editProfileFullNameEdTxt));
    }

    /**
     * Walks the navigation path the user takes: settings tab, then user icon; next takes the
     * intent that started EditProfileActivity, so the built activity gets the same extras.
     */
    private static Activity openEditProfile() throws Exception {
        DashboardNew screen = splashToDashboard().get();
        screen.findViewById(R.id.navigation_setting).performClick();
        screen.findViewById(R.id.iv_userIcon).performClick();
        return Robolectric.buildActivity(EditProfileActivity.class, next(EditProfileActivity.class)).setup().get();
    }

    /**
     * The phone's media store adds a saved picture to the gallery. (The host's own version decodes the
     * file with ImageDecoder, which its graphics stand-in can't do for files.)
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore extends ShadowMediaStore.ShadowImages.ShadowMedia {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) throws FileNotFoundException {
            if (!new File(imagePath).isFile()) throw new FileNotFoundException(imagePath);
            // A missing path throws FileNotFoundException; otherwise the URI ends in the absolute
            // value of the path's hash, so a hash of -42 gives EXTERNAL_CONTENT_URI + "/42".
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + Math.abs(imagePath.hashCode());
        }
    }

    /** The phone's media store can't read the picked picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class UnreadablePicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri url) throws IOException {
            // Every read of a picked picture fails, so the profile code's IOException path runs.
            throw new IOException("Can't read " + url);
        }
    }

    /** A Realtime Database value as any reader would get it. */
    private static Object value(String path) {
        // Whole numbers come back from getValue as Long, which is why callers compare with 0L and
        // 2L.
        return snapshot(FirebaseDatabase.getInstance().getReference(path)).getValue();
    }
}
