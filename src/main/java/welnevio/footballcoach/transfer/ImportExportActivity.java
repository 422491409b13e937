package welnevio.footballcoach.transfer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;

import java.io.File;

/**
 * Copies the app's database file to the signed-in user's cloud storage (export) and back over the
 * local file (import), after which the database is opened again so the screens show the imported
 * data.
 */
public class ImportExportActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_export);

        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnExport).setOnClickListener(this);
        findViewById(R.id.btnImport).setOnClickListener(this);
    }

    /**
     * The user's copy in cloud storage, under the Firebase user's uid; null when no Firebase user
     * is signed in.
     */
    private StorageReference getBackupReference() {
        FirebaseUser user = getManagerApplication().getAuth().getCurrentUser();
        if (user == null)
            return null;
        return getManagerApplication().getStorageReference().child("users/" + user.getUid() + "/football-coach.db");
    }

    /**
     * The file ManagerApplication opens the database from.
     */
    private File getDatabaseFile() {
        return getDatabasePath("football-coach");
    }

    /**
     * Closing the current database writes its pending changes into the file, so the file is
     * complete when it is copied.
     */
    private void closeDatabase() {
        getManagerApplication().getDaoSession().getDatabase().close();
    }

    private void exportDatabase() {
        StorageReference backup = getBackupReference();
        if (backup == null) {
            Toast.makeText(this, R.string.transfer_export_failed, Toast.LENGTH_LONG).show();
            return;
        }

        closeDatabase();
        getManagerApplication().loadDatabase();

        backup.putFile(Uri.fromFile(getDatabaseFile()))
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Toast.makeText(ImportExportActivity.this, R.string.transfer_export_done, Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(ImportExportActivity.this, R.string.transfer_export_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void importDatabase() {
        StorageReference backup = getBackupReference();
        if (backup == null) {
            Toast.makeText(this, R.string.transfer_import_failed, Toast.LENGTH_LONG).show();
            return;
        }

        // The file is replaced while no connection is open on it; it is opened again either way.
        closeDatabase();

        backup.getFile(getDatabaseFile())
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        getManagerApplication().loadDatabase();
                        Toast.makeText(ImportExportActivity.this, R.string.transfer_import_done, Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        getManagerApplication().loadDatabase();
                        Toast.makeText(ImportExportActivity.this, R.string.transfer_import_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExport:
                exportDatabase();
                break;
            case R.id.btnImport:
                importDatabase();
                break;
            case R.id.btnGoBack:
                finish();
                break;
        }
    }
}
