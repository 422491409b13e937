/*
 * First step of the player form: photo, name and surname. Its fields are prefilled from the
 * activity's draft. A photo from the camera or the gallery is cropped square, shown, and stored
 * through Utils.saveToInternalStorage. The returned string is kept as the image, and
 * Utils.getBitmapFromString decodes it whenever it is shown. Next validates name and surname
 * through Utils.checkFields, hands all three values to the activity and moves to the position
 * step. Go back leaves the form.
 */
package welnevio.footballcoach.players;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.utils.Utils;

public class PlayerFormMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Empty means no photo. Otherwise it holds the string from saveToInternalStorage or from the
     * activity's draft.
     */
    private String image = "";
    private String name = "";
    private String surname = "";
    private ImageView ivImage;
    private EditText etName;
    private EditText etSurname;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_player_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.ivImage = view.findViewById(R.id.ivImage);
        this.etName = view.findViewById(R.id.etName);
        this.etSurname = view.findViewById(R.id.etSurname);

        this.image = ((PlayerFormActivity)getActivity()).getImage();
        this.name = ((PlayerFormActivity)getActivity()).getName();
        this.surname = ((PlayerFormActivity)getActivity()).getSurname();
        // Decodes only when a photo is set; an empty string leaves the layout's own image in
        // place.
        if (!this.image.isEmpty()){
            this.ivImage.setImageBitmap(Utils.getBitmapFromString(this.image));
        }
        this.etName.setText(this.name);
        this.etSurname.setText(this.surname);

        view.findViewById(R.id.btnCamera).setOnClickListener(this);
        view.findViewById(R.id.btnGallery).setOnClickListener(this);
        // The shared activity buttons are switched back to Next, because the additional step may
        // have hidden it and shown Finish.
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnNext).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Sends the current text and image to the activity, so a rotation keeps input that has not
        // gone through Next.
        super.onSaveInstanceState(outState);
        ((PlayerFormActivity)getActivity()).saveMainFields(this.image, this.etName.getText().toString(), this.etSurname.getText().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bitmap is dropped from the view while paused, and onResume decodes it again from the
        // stored string.
        if (!this.image.isEmpty()){
            this.ivImage.setImageBitmap(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.image.isEmpty()){
            this.ivImage.setImageBitmap(Utils.getBitmapFromString(this.image));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnCamera:
                // Request code 1 marks the camera in onActivityResult. No output location is
                // passed, so the picture comes back inside the result intent.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                super.startActivityForResult(takePictureIntent, 1);
                break;
            case R.id.btnGallery:
                // Request code 2 marks the gallery pick, which starts from the public Pictures
                // directory and is limited to image MIME types.
                Uri extGalleryUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(extGalleryUri, "image/*");
                super.startActivityForResult(intent, 2);
                break;
            case R.id.btnNext:
                // Name and surname are copied into the fields only when validation passes. A
                // failed check leaves the step as it is.
                if (checkFields()) {
                    this.name = this.etName.getText().toString();
                    this.surname = this.etSurname.getText().toString();
                    ((PlayerFormActivity) getActivity()).saveMainFields(this.image, this.name, this.surname);
                    ((PlayerFormActivity) getActivity()).showPositionFragment();
                }
                break;
            case R.id.btnGoBack:
                goBack();
                break;
            default:
                break;
        }
    }

    public boolean checkFields(){
        // Checks just the two name inputs; the empty TextView array adds no extra views to check.
        return Utils.checkFields(getActivity(), new TextView[]{}, new EditText[]{etName, etSurname});
    }

    /**
     * As the first step, going back ends the whole form. No result is set here, so the caller gets
     * Android's default RESULT_CANCELED.
     */
    public void goBack(){
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result (for example a cancelled pick) is ignored, and any earlier photo stays.
        if(data != null){
            if ((resultCode == Activity.RESULT_OK) && (requestCode == 2)) {
                Bitmap bitmap = Utils.getBitmapFromIntent(getActivity(), data);
                bitmap = Utils.cropBitmapSquare(bitmap);
                ivImage.setImageBitmap(bitmap);
                // The new image string stays in this fragment until Next or onSaveInstanceState
                // passes it to the activity.
                this.image = Utils.saveToInternalStorage(getActivity(), bitmap);
            } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
                // Camera results use the one-argument helper, which reads the picture from the
                // returned intent alone; the gallery branch also passes the activity.
                Bitmap bitmap = Utils.getBitmapFromIntent(data);
                bitmap = Utils.cropBitmapSquare(bitmap);
                ivImage.setImageBitmap(bitmap);
                this.image = Utils.saveToInternalStorage(getActivity(), bitmap);
            }
        }
    }
}
