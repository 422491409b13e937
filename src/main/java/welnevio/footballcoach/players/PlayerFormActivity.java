/*
 * Runs a three-step wizard that creates a new player or edits an existing one, and holds the draft
 * values (image, name, surname, position, birthday, nationality) that all steps share. Each step
 * fragment reads the draft through the getters when its view is built, and writes it back through
 * the save methods. The steps swap through showFragment: main, then position, then additional.
 * savePlayer then inserts or updates the player through DatabaseUtils, sends an analytics event
 * and finishes with RESULT_OK. Edit mode depends on whether the launching intent has extras. The
 * draft and the current step survive recreation through the saved-instance bundle.
 */
package welnevio.footballcoach.players;

import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;

public class PlayerFormActivity extends BaseActivity {


    /**
     * The step now on screen. onBackPressed dispatches on its type, and onSaveInstanceState stores
     * it under "fragment".
     */
    private Fragment currentFragment;
    /**
     * Each step is created lazily and reused, so going back and forth keeps one instance per step.
     * After recreation these three are null again and only currentFragment is restored, so the
     * next show call builds a fresh instance.
     */
    private PlayerFormMainFragment mainFragment;
    private PlayerFormPositionFragment positionFragment;
    private PlayerFormAdditionalFragment additionalFragment;

    /**
     * Chooses between updating the loaded player and inserting a new one in savePlayer.
     */
    private boolean edit;
    private Player player;

    /**
     * The draft starts as empty strings and position 0. The position step treats 0 as "nothing
     * chosen" and will not advance until it is above 0.
     */
    private String image = "";
    private String name = "";
    private String surname = "";
    private int position = 0;
    private String birthday ="";
    private String nationality ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_player);

        // Restore path. The draft comes from the bundle rather than the database, so edits not yet
        // saved are kept across recreation.
        if (savedInstanceState != null) {
            edit = savedInstanceState.getBoolean("edit");
            long id = savedInstanceState.getLong("player");

            // onSaveInstanceState writes -1 when there is no player (create mode), so only a
            // non-negative id is looked up again.
            if (id >= 0){
                this.player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), savedInstanceState.getLong("player"));
            }

            this.image = savedInstanceState.getString("image");
            this.name = savedInstanceState.getString("name");
            this.surname = savedInstanceState.getString("surname");
            this.position = savedInstanceState.getInt("position");
            this.birthday = savedInstanceState.getString("birthday");
            this.nationality = savedInstanceState.getString("nationality");

            // The fragment manager hands back the restored step, which is shown again so the
            // wizard resumes on the same page.
            this.currentFragment = getFragmentManager().getFragment(savedInstanceState, "fragment");
            showFragment(this.currentFragment);
        }
        else {
            // Any extras at all switch to edit mode. The "player" id must then match a stored
            // player, because its fields are read straight after the lookup.
            if (getIntent().getExtras() != null){
                edit = true;
                this.player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), getIntent().getExtras().getLong("player"));
                this.image = player.getImage();
                this.name = player.getName();
                this.surname = player.getSurname();
                this.position = player.getPosition();
                this.birthday = player.getBirthday();
                this.nationality = player.getNationality();
            }

            showMainFragment();
        }
        loadAd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, and it saves the fragments' state. Their onSaveInstanceState calls
        // copy the visible field values into this activity before the draft below is written.
        super.onSaveInstanceState(outState);

        getFragmentManager().putFragment(outState, "fragment", this.currentFragment);

        outState.putBoolean("edit", this.edit);

        // player stays null in create mode until savePlayer builds it, hence the -1 marker.
        if (this.player != null) {
            outState.putLong("player", this.player.getId());
        }
        else {
            outState.putLong("player", -1);
        }

        outState.putString("image", this.image);
        outState.putString("name", this.name);
        outState.putString("surname", this.surname);
        outState.putInt("position", this.position);
        outState.putString("birthday", this.birthday);
        outState.putString("nationality", this.nationality);
    }

    /**
     * Marks the step as current before showing it, so back handling and state saving follow the
     * page on screen.
     */
    public void showMainFragment(){
        if (mainFragment == null){
            mainFragment = new PlayerFormMainFragment();
        }
        this.currentFragment = this.mainFragment;
        showFragment(this.mainFragment);
    }

    public void showPositionFragment(){
        if (positionFragment == null){
            positionFragment = new PlayerFormPositionFragment();
        }
        this.currentFragment = this.positionFragment;
        showFragment(this.positionFragment);
    }

    public void showAdditionalFragment(){
        if (additionalFragment == null){
            additionalFragment = new PlayerFormAdditionalFragment();
        }
        this.currentFragment = this.additionalFragment;
        showFragment(this.additionalFragment);
    }

    /**
     * Called by the main step on Next and when it saves state; the image is the string the main
     * step got from Utils.saveToInternalStorage.
     */
    public void saveMainFields(String image, String name, String surname){
        this.image = image;
        this.name = name;
        this.surname = surname;
    }

    public void savePosition(int position){
        this.position = position;
    }

    public void saveAdditionalField(String birthday, String nationality){
        this.birthday = birthday;
        this.nationality = nationality;
    }

    /**
     * Create mode builds a Player under the squad id stored in preferences and inserts it. Edit
     * mode copies every draft field onto the loaded player and updates it. Either way the result
     * is RESULT_OK, so the caller can tell that something was saved.
     */
    public void savePlayer(){
        if(!edit){
            player = new Player(PreferencesUtils.getSquadId(this), image, name, surname, position, birthday, nationality);
            DatabaseUtils.insertPlayer(getManagerApplication().getDaoSession(), player);
            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Create")
                    .setAction("Player")
                    .build());
        }else {
            player.setImage(image);
            player.setName(name);
            player.setSurname(surname);
            player.setPosition(position);
            player.setBirthday(birthday);
            player.setNationality(nationality);
            DatabaseUtils.updatePlayer(getManagerApplication().getDaoSession(), player);
            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Edit")
                    .setAction("Player")
                    .build());
        }
        finishActivityWithResult();
    }

    private void finishActivityWithResult(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The back key is handed to the current step's goBack, so it walks the wizard: additional to
     * position, position to main, and main finishes the activity. finish() is reached only when no
     * step is current.
     */
    @Override
    public void onBackPressed() {
        if (this.currentFragment instanceof PlayerFormMainFragment){
            ((PlayerFormMainFragment) this.currentFragment).goBack();
        } else if (this.currentFragment instanceof PlayerFormPositionFragment){
            ((PlayerFormPositionFragment) this.currentFragment).goBack();
        } else if (this.currentFragment instanceof PlayerFormAdditionalFragment){
            ((PlayerFormAdditionalFragment) this.currentFragment).goBack();
        } else {
            finish();
        }
    }

    public String getImage(){
        return this.image;
    }

    public String getName(){
        return this.name;
    }

    public String getSurname(){
        return this.surname;
    }

    public int getPosition(){
        return this.position;
    }

    public String getBirthday(){
        return this.birthday;
    }

    public String getNationality(){
        return this.nationality;
    }
}
