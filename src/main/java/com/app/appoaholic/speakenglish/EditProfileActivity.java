/*
 * Lets the signed-in user change their display name and profile picture. A picture comes from the
 * camera or the gallery, with permission asked first. It is scaled to a square, written to a fixed
 * JPEG file in external storage, and read back by setImage into rotatedBitmap, which is what the
 * screen shows and what updateProfile uploads to Firebase Storage. On save, the name and photo URL
 * go to the Firebase auth profile and the user's database record, and the screen closes only once
 * that record is stored.
 */
package com.app.appoaholic.speakenglish;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.views.fragment.customview.CustomEditText;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class is used to show the edit profile details.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.editProfileFullNameEdTxt)
    CustomEditText editProfileFullNameEdTxt;
    @BindView(R.id.editProfilePictureImageView)
    ImageView editProfilePictureImageView;
    @BindView(R.id.mobileTabProceedBtn)
    Button mobileTabProceedBtn;
    @BindView(R.id.closeButton)
    LinearLayout closeButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    String strUName;
    Activity mActivity;
    private static final String TAG = "EditProfileActivity";
    FirebaseStorage storage;
    /**
     * selectedBitmap is the latest picked or captured image waiting to be saved, and it waits
     * there across a storage-permission request. rotatedBitmap is decoded back from the saved
     * file, and when it is non-null updateProfile uploads a picture.
     */
    Bitmap selectedBitmap, rotatedBitmap;


    /**
     * Overridden method of the onCreate
     *
     * @param savedInstanceState this {@link Bundle} variable contains the information of
     *                           activity state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Views must be bound before init, which reads and configures them.
        ButterKnife.bind(this);
        mActivity = this;
        storage = FirebaseStorage.getInstance();
        init();
    }

    /**
     * this method is used to initialise the variables of create profile screen.
     */
    private void init() {
        // Only a photo URL containing "http" is loaded from the network. The setImage call at the
        // end of init shows the locally saved file when one exists and also fills rotatedBitmap at
        // startup.
        if (firebaseUser.getPhotoUrl() != null && firebaseUser.getPhotoUrl().toString().contains("http"))
            Glide.with(this).load(firebaseUser.getPhotoUrl()).into(editProfilePictureImageView);

        editProfileFullNameEdTxt.setText(firebaseUser.getDisplayName());
        editProfilePictureImageView.setDrawingCacheEnabled(true);
        editProfilePictureImageView.buildDrawingCache();
        closeButton.setOnClickListener(this);
        editProfilePictureImageView.setOnClickListener(this);
        mobileTabProceedBtn.setOnClickListener(this);
        setImage();
    }


    /**
     * Handles click events
     *
     * @param view this {@link View} variable it will fetch the clicked view id and in
     *             switch case it will be compare with each and every case
     *             and do the functionality accordingly
     */
    @Override
    public void onClick(View view) {
        // Routes the three listeners set in init; any other id is ignored.
        switch (view.getId()) {
            case R.id.editProfilePictureImageView:
                showCameraGalleryPopUp();
                break;
            case R.id.mobileTabProceedBtn:
                updateProfile();
                break;
            case R.id.closeButton:
                finish();
                break;
        }
    }


    /**
     * This method is used to select the image from gallery or capture the image from camera.
     */
    private void showCameraGalleryPopUp() {
        final CharSequence[] options = {getString(R.string.take_photo),
                getString(R.string.choose_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The chosen item is matched by its label text, so both branches depend on the
                // same string resources used to build options.
                if (options[item].equals(getString(R.string.take_photo))) {
                    dialog.dismiss();
                    // With camera permission, capture starts at once under request code 9991.
                    // Without it, on Android 6.0 and later, the permission is requested with code
                    // 1002, and onRequestPermissionsResult starts the capture after a grant.
                    if (PermissionManager.checkPermission(getBaseContext(),
                            Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 9991);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requestPermission(
                                EditProfileActivity.this,
                                Manifest.permission.CAMERA,
                                1002);
                    }
                } else if (options[item].equals(getString(R.string.choose_from_gallery))) {
                    dialog.dismiss();
                    // The gallery follows the same pattern: request 9992 directly, or ask for
                    // permission under code 1005 first.
                    if (PermissionManager.checkPermission(getBaseContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 9992);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionManager.requestPermission(
                                EditProfileActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                1005);
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Continues the camera, gallery or storage action once the requested permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, as from an interrupted request, does nothing; the user must
        // tap the picture again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1002:
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 9991);
                    break;
                case 1005:
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 9992);
                    break;
                // Code 1006 comes from isStoragePermissionGranted, and the picture waiting in
                // selectedBitmap is saved now. After the grant the repeated check returns true, so
                // it does not ask again.
                case 1006:
                    if (isStoragePermissionGranted())
                        saveToExternalStorage(selectedBitmap);
                    break;
            }
        }
    }


    /**
     * Handles the image captured by the camera or picked from the gallery
     *
     * @param reqCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            // When no output URI is given, the camera app returns a small thumbnail bitmap in the
            // "data" extra, and that thumbnail is what gets saved. A cancelled capture or a null
            // intent leaves the current picture in place.
            case 9991:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        selectedBitmap = (Bitmap) data.getExtras().get("data");
                        // If write access is missing, isStoragePermissionGranted asks for it, and
                        // the save happens later from onRequestPermissionsResult.
                        if (isStoragePermissionGranted())
                            saveToExternalStorage(selectedBitmap);
                    }
                }
                break;

            case 9992:
                if (resultCode == RESULT_OK) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        Bitmap bitmap = null;
                        try {
                            // Decodes the full-size image through the content resolver.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A picture that can't be read or decoded leaves the current one in place.
                        if (bitmap == null)
                            break;
                        // EXIF orientation is read only when the URI's path names an existing
                        // file. When it does not, as for a typical content URI, the log line is
                        // written and rotate stays 0.
                        File sourceFile = new File(uri.getPath());
                        ExifInterface exif = null;
                        int rotate = 0;

                        if (sourceFile.exists()) {
                            try {
                                exif = new ExifInterface(sourceFile.getPath());
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotate = 90;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotate = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotate = 270;
                                        break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d(TAG, "onActivityResult: Profile picture cannot be rotated to correct orientation.");
                        }

                        // Scales the picture to a 500-pixel width and centres it vertically on a
                        // 500x500 canvas. For a 1000x800 picture, scale is 0.5, the drawn height
                        // is 400 and yTranslation is (500 - 400) / 2 = 50, leaving 50-pixel
                        // unfilled bands above and below. For a 500x1000 picture, scale is 1 and
                        // yTranslation is -250, so the top and bottom 250 pixels are cut off.
                        int sideLength = 500;
                        Bitmap dstBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);

                        float originalWidth = bitmap.getWidth(), originalHeight = bitmap.getHeight();

                        Canvas canvas = new Canvas(dstBitmap);
                        float scale = sideLength / originalWidth;
                        float xTranslation = 0.0f, yTranslation = (sideLength - originalHeight * scale) / 2.0f;

                        Matrix transformation = new Matrix();
                        transformation.postTranslate(xTranslation, yTranslation);
                        // preScale puts the scale ahead of the translation, so each point is
                        // scaled first and then shifted; the translation is therefore in output
                        // pixels.
                        transformation.preScale(scale, scale);

                        Paint paint = new Paint();
                        paint.setFilterBitmap(true);

                        canvas.drawBitmap(bitmap, transformation, paint);

                        Matrix matrix = new Matrix();
                        // The rotation is applied to the square result, so a 90 or 270 degree turn
                        // keeps it 500x500.
                        if (rotate != 0)
                            matrix.postRotate(rotate);

                        selectedBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), matrix, true);

                        if (isStoragePermissionGranted())
                            saveToExternalStorage(selectedBitmap);
                    }
                }
        }
    }

    /**
     * Returns true or false depend on whether the application has
     * permission or not to store the image in external storage
     */
    private boolean isStoragePermissionGranted() {
        // Returns true only when write access is already granted. Otherwise, on Android 6.0 and
        // later, it requests access under code 1006 and returns false, so callers skip the save
        // and onRequestPermissionsResult performs it after a grant.
        if (PermissionManager.checkPermission(getBaseContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.requestPermission(
                    EditProfileActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1006);
        }

        return false;
    }


    /**
     * Save the captured/chosen image to external storage
     *
     * @param finalBitmap
     */
    private void saveToExternalStorage(Bitmap finalBitmap) {

        // The folder and file name must match the path setImage reads, because setImage is how a
        // saved picture reaches the screen and rotatedBitmap.
        File myDir = new File(Environment.getExternalStorageDirectory(),
                "/" + getPackageName());

        // Create directory if not exist
        if (!myDir.exists())
            myDir.mkdirs();

        // There is one file per user id, and each new picture overwrites it.
        File file = new File(myDir, firebaseUser.getUid() + "_profile.jpg");

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps JPEG loss small; updateProfile compresses the decoded picture
            // again for upload.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // A copy is also added to the device's media gallery under the file name. An
            // IOException while writing skips both this step and the refresh.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());

            // Reloads the saved file so the image view and rotatedBitmap reflect the new picture.
            setImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to set the image in ImageView.
     */
    public void setImage() {

        // Bitmap.compress writes no EXIF orientation, so for files saved by saveToExternalStorage
        // this stays 0.
        int orientation = 0;

        File profileFile = new File(Environment.getExternalStorageDirectory(),
                "/" + getPackageName() + "/" + firebaseUser.getUid() + "_profile.jpg");


        // When no file has been saved for this user, the image view is left unchanged.
        if (profileFile.exists()) {
            try {
                Log.d(TAG, "setImage: 1121" + profileFile);
                ExifInterface exif = new ExifInterface(profileFile.getAbsolutePath());
                int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orient) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;

                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // If decoding fails, rotatedBitmap keeps whatever it held before, which is null on the
            // first call, and that value is set on the view.
            Bitmap bitmap = BitmapFactory.decodeFile(profileFile.toString());

            if (bitmap != null) {
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);
            }

            editProfilePictureImageView.setImageBitmap(rotatedBitmap);
        }
    }


    /**
     * Update profile data to firebase
     */
    private void updateProfile() {
        try {
            // The name must be at least two characters long, spaces included: "A" is rejected,
            // while "Al" or " a" is accepted.
            if (editProfileFullNameEdTxt.getText().length() < 2) {
                Toast.makeText(this, "Enter valid name", Toast.LENGTH_SHORT).show();
                return;
            }

            progressBar.setVisibility(View.VISIBLE);

            // With no new picture, an existing http photo URL is reused (else the saved one, if any)
            // and nothing is uploaded.
            if (rotatedBitmap == null) {
                UserEntity userEntity = new UserEntity(EditProfileActivity.this);
                if (firebaseUser.getPhotoUrl() != null && firebaseUser.getPhotoUrl().toString().contains("http")) {
                    userEntity.setProfile(firebaseUser.getPhotoUrl().toString());
                }
                userEntity.setName(editProfileFullNameEdTxt.getText().toString());
                updateProfileToFirebase(userEntity);
                return;
            }

            // rotatedBitmap is non-null whenever setImage decoded a saved file, including one left
            // from an earlier session and loaded at startup. That file is then uploaded again even
            // if no new picture was chosen this time.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();

            // Every upload goes to <uid>/profile_pic.jpg in the default storage bucket and
            // replaces the previous picture.
            final StorageReference profileRef = storage.getReference().child(firebaseUser.getUid()).child("profile_pic.jpg");
            UploadTask uploadTask = profileRef.putBytes(data);

            // The continuation rethrows an upload failure so the completion listener sees a failed
            // task. On success it chains the request for the file's download URL, and that URL
            // becomes the stored profile photo.
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    // Continue with the task to get the download URL
                    return profileRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUrl = task.getResult();
                        System.out.println("image uri = " + downloadUrl.toString());
                        UserEntity userEntity = new UserEntity(EditProfileActivity.this);
                        userEntity.setProfile(downloadUrl.toString());
                        userEntity.setName(editProfileFullNameEdTxt.getText().toString());
                        updateProfileToFirebase(userEntity);

                    } else {
                        // Hiding the progress bar lets the user retry with the same loaded
                        // picture.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Save data to firebase and finish the current activity
     *
     * @param userEntity
     */
    private void updateProfileToFirebase(final UserEntity userEntity) {
        UserProfileChangeRequest.Builder profileUpdate = new UserProfileChangeRequest
                .Builder()
                .setDisplayName(userEntity.getName());
        // The photo URI is set only for a non-empty profile value; otherwise only the name changes
        // and the auth photo stays as it was.
        if (!TextUtils.isEmpty(userEntity.getProfile()))
            profileUpdate.setPhotoUri(Uri.parse(userEntity.getProfile()));

        // The auth profile update is not awaited. The activity finishes only after the database
        // write succeeds; otherwise it stays open, the progress bar hidden and the error told.
        firebaseUser.updateProfile(profileUpdate.build());

        // setValue replaces the whole record under DB_USER/<uid> with userEntity. On success, save
        // is called with this activity before the screen closes.
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).setValue(userEntity).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                userEntity.save(EditProfileActivity.this);
                finish();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
