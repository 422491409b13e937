/*
 * First page of the squad form, covering the squad image and name. It loads both values from
 * SquadFormActivity when its view is created. The image comes from the camera (request code 1) or
 * the gallery (request code 2). The result is cropped to a square, shown, saved to internal
 * storage, and the string returned by that save is kept as the image value. Next checks the name
 * and passes image and name to the activity before showing the additional page. Go back closes the
 * whole form. It also takes over the activity's shared buttons: it shows Next, hides Finish, and
 * sets the listeners to itself.
 */
package welnevio.footballcoach.squads;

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

public class SquadFormMainFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivSquad;
    private EditText etName;

    /* Main data */
    private String image = "";
    private String name = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_squad_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivSquad = (ImageView) view.findViewById(R.id.ivSquad);
        etName = (EditText) view.findViewById(R.id.etName);

        // The values come from the activity, so data entered on this page and saved before moving
        // to the other page is shown again when the page returns.
        image = ((SquadFormActivity) getActivity()).getImage();
        name = ((SquadFormActivity) getActivity()).getName();

        // An empty image string means no image has been chosen, so the ImageView keeps its layout
        // default.
        if (!image.isEmpty())
            ivSquad.setImageBitmap(Utils.getBitmapFromString(image));
        etName.setText(name);

        view.findViewById(R.id.btnCamera).setOnClickListener(this);
        view.findViewById(R.id.btnGallery).setOnClickListener(this);

        getActivity().findViewById(R.id.btnFinish).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnNext).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The bitmap is removed while the page is paused and decoded again from the stored string
        // in onResume.
        if (!image.isEmpty())
            ivSquad.setImageBitmap(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!image.isEmpty())
            ivSquad.setImageBitmap(Utils.getBitmapFromString(image));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                super.startActivityForResult(intentCamera, 1);
                break;

            case R.id.btnGallery:
                // Opens a pick request for image types, using the public Pictures directory path
                // as the data URI.
                Uri uri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                Intent intentGallery = new Intent(Intent.ACTION_PICK);
                intentGallery.setDataAndType(uri, "image/*");
                super.startActivityForResult(intentGallery, 2);
                break;

            case R.id.btnNext:
                // The page only moves on when Utils.checkFields accepts the name field. Otherwise
                // the user stays on this page.
                if (checkFields()) {
                    name = etName.getText().toString();
                    ((SquadFormActivity) getActivity()).saveMainFields(image, name);
                    ((SquadFormActivity) getActivity()).showAdditionalFragment();
                }
                break;

            case R.id.btnGoBack:
                goBack();
                break;
        }
    }

    public boolean checkFields() {
        // Only etName is checked, and the TextView array is empty.
        return Utils.checkFields(getActivity(), new TextView[]{}, new EditText[]{etName});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent is ignored, so no image is set, whatever the result code.
        if (data != null) {
            // 2: picked from the gallery, 1: taken with the camera
            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                Bitmap bitmap = Utils.cropBitmapSquare(Utils.getBitmapFromIntent(getActivity(), data));
                ivSquad.setImageBitmap(bitmap);
                // The string returned by the save becomes the image value. onViewCreated and
                // onResume later turn it back into a bitmap with getBitmapFromString.
                image = Utils.saveToInternalStorage(getActivity(), bitmap);
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                Bitmap bitmap = Utils.cropBitmapSquare(Utils.getBitmapFromIntent(data));
                ivSquad.setImageBitmap(bitmap);
                image = Utils.saveToInternalStorage(getActivity(), bitmap);
            }
        }
    }

    /**
     * Finishes the activity outright. Nothing is saved, so a new squad is dropped and an existing
     * one keeps its stored values.
     */
    public void goBack() {
        getActivity().finish();
    }

}
