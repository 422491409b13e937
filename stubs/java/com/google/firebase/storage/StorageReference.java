/*
 * Stand-in for Firebase Storage's StorageReference: a path in the storage folder (see
 * FirebaseStorage). Uploads and downloads copy the file right away; the returned task is finished.
 */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Stores a copy of a local file (a file: Uri) under this path.
     */
    public UploadTask putFile(Uri fileUri) {
        try {
            if (fileUri.getScheme() != null && !"file".equals(fileUri.getScheme())) {
                throw new IOException("Only file: Uris can be uploaded: " + fileUri);
            }
            File stored = new File(FirebaseStorage.getRootFolder(), path);
            stored.getParentFile().mkdirs();
            copy(new File(fileUri.getPath()), stored);
            return new UploadTask(new UploadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            return new UploadTask(null, e);
        }
    }

    /**
     * Copies what is stored under this path to a local file; fails when nothing is stored there.
     */
    public FileDownloadTask getFile(File destinationFile) {
        try {
            File stored = new File(FirebaseStorage.getRootFolder(), path);
            if (!stored.isFile()) {
                throw new FileNotFoundException("Nothing is stored at " + path);
            }
            copy(stored, destinationFile);
            return new FileDownloadTask(new FileDownloadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            return new FileDownloadTask(null, e);
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
