/*
 * Stand-in for Firebase Storage (the app's cloud copy of its database): files are kept in a folder
 * on this machine instead of a server. getInstance() is given no Context, so the folder is the system
 * property "firebase.storage.dir" when set, otherwise "firebase-storage" in the running app's own
 * files folder. It is read on every upload and download.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File getRootFolder() {
        String folder = System.getProperty("firebase.storage.dir");
        if (folder == null) {
            return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
        }
        return new File(folder);
    }
}
