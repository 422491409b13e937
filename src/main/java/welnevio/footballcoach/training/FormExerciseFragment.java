/*
 * Form for an exercise's name, duration, description and material, shown inside
 * CreateExerciseActivity. On view creation it fills the fields from the database when an
 * "exercise-id" argument is present. It hides the material section unless the activity's type is
 * 3, and builds the multi-choice material dialog once, which tapping the material field opens.
 * Confirm checks name and duration with Utils.checkFields, then passes the values to
 * createExercise, which saves the exercise and closes the activity.
 */
package welnevio.footballcoach.training;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.utils.Utils;

public class FormExerciseFragment extends BaseFragment implements View.OnClickListener{

    private EditText etName;
    private EditText etDescription;
    private EditText etDuration;
    private EditText etMaterial;
    private AlertDialog alert;
    /**
     * Holds the materials picked in the dialog, joined by ", "; the OK handler rebuilds it on
     * every press.
     */
    private StringBuilder sbNames;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_exercise, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etName = (EditText) view.findViewById(R.id.etName);
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        etDuration = (EditText) view.findViewById(R.id.etDuration);
        etMaterial = (EditText) view.findViewById(R.id.etMaterial);
        etMaterial.setOnClickListener(this);

        // Type 3 comes from the btnTrail button in PickExerciseFragment. For other types the
        // material field is hidden, but its text is still passed on confirm.
        if(((CreateExerciseActivity) getActivity()).getType() != 3){
            view.findViewById(R.id.layoutMaterial).setVisibility(View.GONE);
        }

        // The default of -1 marks add mode, when setType leaves the key out, so any stored id of 0
        // or more loads the exercise for editing.
        long exerciseId = getArguments().getLong("exercise-id" , -1);

        if(exerciseId > -1){
            Exercise exercise = DatabaseUtils.getExercise(getManagerApplication().getDaoSession(), exerciseId);
            etName.setText(exercise.getName());
            etDescription.setText(exercise.getDescription());
            etDuration.setText(String.valueOf(exercise.getTime()));
            etMaterial.setText(exercise.getMaterial());
        }

        buildMaterialDialog();

        view.findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    public void onClick(View v){

        switch (v.getId()){

            case R.id.btnConfirm:
                // Duration is parsed as an int from the field's text. The analytics event is sent
                // after createExercise has been called.
                if(Utils.checkFields(getActivity(), new TextView[]{}, new EditText[]{etName, etDuration})){
                    ((CreateExerciseActivity) getActivity()).createExercise(etName.getText().toString(), Integer.parseInt(etDuration.getText().toString()),
                            etDescription.getText().toString(), etMaterial.getText().toString());
                    getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Create")
                            .setAction("Exercise")
                            .build());
                }
                break;

            case R.id.etMaterial:
                alert.show();
                break;
        }

    }

    public void buildMaterialDialog(){

        String[] materialsName = getActivity().getResources().getStringArray(R.array.material);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_material);

        // The same array is given to the builder, and the dialog is built only once per view, so
        // ticks stay in place between openings.
        final boolean[] checkedItems = new boolean[materialsName.length];

        sbNames = new StringBuilder();

        builder.setMultiChoiceItems(materialsName, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                // Keeps the array in step with each tap, so the dialog shows the same ticks when
                // it is reopened.
                checkedItems[which] = isChecked;
            }
        });

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the ticks from the dialog's own ListView and joins the ticked labels in
                // list order; ticking items 0 and 2 of "A", "B", "C" gives "A, C".
                ListView list =((AlertDialog) dialog).getListView();
                sbNames = new StringBuilder();

                for(int i = 0; i < list.getCount(); i++) {

                    if(list.isItemChecked(i)) {

                        if(sbNames.length() > 0){
                            sbNames.append(", ");
                        }

                        sbNames.append(list.getItemAtPosition(i));
                    }
                }

                // With nothing ticked the field is cleared, and the builder is emptied to match.
                if(sbNames.toString().trim().equals("")){
                    etMaterial.setText("");
                    sbNames.setLength(0);
                }else{
                    etMaterial.setText(sbNames);
                }

            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and keeps the field. The ticks in the list stay as
                // they were.
                dialog.dismiss();
            }
        });

        // Built once here and reused by each tap on the material field.
        alert = builder.create();
    }
}
