/*
 * Stand-in for Firebase Storage's FileDownloadTask: a finished download to a local file.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(TaskSnapshot snapshot, Exception exception) {
        super(snapshot, exception);
    }

    public static class TaskSnapshot {

        TaskSnapshot() {
        }
    }
}
