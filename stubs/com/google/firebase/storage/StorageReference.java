// Stand-in for Firebase Storage's StorageReference: an object path in the in-memory FirebaseStorage. An
// upload keeps the bytes; the download URL names the object and the upload it came from.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(part);
        }
        return new StorageReference(storage, p.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
            storage.tokens.put(path, UUID.randomUUID().toString());
        }
        // The returned upload is already successful; a real upload runs in the background and can
        // fail.
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return putBytes(bytes.toByteArray());
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            // Here and in delete(), a missing object fails with a plain IOException; the real
            // class fails with a StorageException for an object not found.
            if (!storage.objects.containsKey(path))
                return Tasks.forException(new IOException("Object does not exist at location: " + path));
            return Tasks.forResult(Uri.parse("https://firebasestorage.invalid/v0/b/default/o/" + Uri.encode(path)
                    + "?alt=media&token=" + storage.tokens.get(path)));
        }
    }

    public Task<Void> delete() {
        synchronized (storage) {
            if (storage.objects.remove(path) == null)
                return Tasks.forException(new IOException("Object does not exist at location: " + path));
            storage.tokens.remove(path);
            return Tasks.forResult(null);
        }
    }
}
