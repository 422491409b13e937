/*
 * Lets the coach tick which squad players assist at a training, and keeps the picks as a
 * comma-separated string of player ids. onViewCreated splits the string stored on the
 * TrainingActivity's training into a list of ids, loads the current squad's players and hands both
 * to the adapter. The adapter reports each tick back through onCheckListener, which edits the id
 * list. The activity reads getAssistants when it saves the training.
 */
package welnevio.footballcoach.training;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.AssistantsAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AssistantsFragment extends BaseFragment implements AssistantsAdapter.OnCheckListener{

    /**
     * Player ids as decimal strings, the same list object the adapter receives, so both see each
     * change.
     */
    private ArrayList<String> assistants;
    private ArrayList<Player> players;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistants, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvAssistants = (RecyclerView) view.findViewById(R.id.rvAssistants);
        rvAssistants.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The activity must have loaded its training before this view is built. A null or empty
        // value means no assistants are picked.
        String storedAssistants =  ((TrainingActivity) getActivity()).getTraining().getAssistants();

        if(storedAssistants != null && !storedAssistants.isEmpty()){
            // Wrapped in a new ArrayList because the list from Arrays.asList cannot grow or
            // shrink, and onCheckListener adds and removes ids; "3,7" becomes ["3", "7"].
            assistants = new ArrayList<>(Arrays.asList(storedAssistants.split(",")));
        }else{
            assistants = new ArrayList<>();
        }


        players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(getActivity()));
        AssistantsAdapter assistantsAdapter = new AssistantsAdapter(players, assistants, this);
        rvAssistants.setAdapter(assistantsAdapter);
    }

    public String getAssistants(){

        // An empty list joins to an empty string, which onViewCreated reads back as no assistants.
        return TextUtils.join(",", assistants);
    }

    @Override
    public void onCheckListener(int position, boolean checked) {

        // position indexes the players list given to the adapter, so both must keep the same
        // order.
        String id= String.valueOf(players.get(position).getId());

        if(checked){
            // Without this check a repeated tick would store the id twice, giving a string such as
            // "3,3".
            if(!assistants.contains(id)){
                assistants.add(id);
            }
        }else{
            // Removes the first equal id string and does nothing if the id is absent.
            assistants.remove(id);
        }
    }
}
