/*
 * Second step of the player form: the user picks one of four positions, coded 1 to 4 for btnGk,
 * btnDf, btnMf and btnSt. The chosen button is tinted with its own colour (orange, blue, green or
 * red) and the other three dark grey. The selection is read from the activity's draft when the
 * view is built and written back on Next, Go back and state saving. Next refuses to move on until
 * some position is chosen, showing a toast instead.
 */
package welnevio.footballcoach.players;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;

public class PlayerFormPositionFragment extends BaseFragment implements View.OnClickListener {

    private Button btnGk;
    private Button btnDf;
    private Button btnMf;
    private Button btnSt;
    /**
     * 0 means nothing chosen yet; 1 to 4 map to the four buttons in declaration order.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_player_position, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.btnGk = view.findViewById(R.id.btnGk);
        this.btnDf = view.findViewById(R.id.btnDf);
        this.btnMf = view.findViewById(R.id.btnMf);
        this.btnSt = view.findViewById(R.id.btnSt);

        // Taking the value from the activity restores the highlight when editing a player, coming
        // back from another step, or after recreation.
        this.position = ((PlayerFormActivity)getActivity()).getPosition();
        // The tint is chosen by code. For example, position 3 leaves btnMf green and the other
        // three dark grey, while any value outside 1 to 4, such as the starting 0, greys all four.
        switch (this.position){
            case 1:
                // MULTIPLY applies the colour as a filter over the button's existing background
                // drawable rather than replacing the background.
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 2 highlights btnDf in blue.
            case 2:
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.blue), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 3 highlights btnMf in green.
            case 3:
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.green), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 4 highlights btnSt in red.
            case 4:
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.red), PorterDuff.Mode.MULTIPLY);
                break;
            default:
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
        }
        // Tapping a position button is handled in onClick, which updates both the code and the
        // tints.
        this.btnGk.setOnClickListener(this);
        this.btnDf.setOnClickListener(this);
        this.btnMf.setOnClickListener(this);
        this.btnSt.setOnClickListener(this);
        // This step shows Next and hides Finish, rebinding the shared activity buttons that the
        // additional step last took over.
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnNext).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Passes the selection to the activity before its bundle is written, so a rotation keeps
        // the chosen position.
        super.onSaveInstanceState(outState);
        ((PlayerFormActivity)getActivity()).savePosition(this.position);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnNext:
                // With a new player nothing is chosen yet (position 0), so Next only shows the
                // toast and the step stays open until a button is tapped.
                if (this.position > 0) {
                    ((PlayerFormActivity) getActivity()).savePosition(this.position);
                    ((PlayerFormActivity) getActivity()).showAdditionalFragment();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.select_position), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each position case sets its code and re-tints all four buttons, so exactly one stays
            // highlighted after any tap.
            case R.id.btnGk:
                this.position = 1;
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.orange), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 2, tinted blue.
            case R.id.btnDf:
                this.position = 2;
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.blue), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 3, tinted green.
            case R.id.btnMf:
                this.position = 3;
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.green), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            // Code 4, tinted red.
            case R.id.btnSt:
                this.position = 4;
                btnGk.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnDf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnMf.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnSt.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.red), PorterDuff.Mode.MULTIPLY);
                break;
            // Shared Go back button of the activity; goBack also saves the current choice.
            case R.id.btnGoBack:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Also called by the activity's back key. The position is saved even when it is still 0, and
     * the main step then refills its fields from the draft.
     */
    public void goBack(){
        ((PlayerFormActivity)getActivity()).savePosition(this.position);
        ((PlayerFormActivity)getActivity()).showMainFragment();
    }
}
