/*
 * Runs a two-step form for creating or editing a squad. The main page holds the image and name,
 * and the additional page holds the category, season, division and stadium. The activity owns the
 * field values. Each page reads them when its view is created and writes them back through
 * saveMainFields or saveAdditionalFields before it switches pages or saves. The edit flag and the
 * optional loaded squad decide whether saveSquad inserts a new squad or updates an existing one.
 * Either way the activity finishes with the squad id in its result. All of this state is written
 * to the instance bundle and read back from it.
 */
package welnevio.footballcoach.squads;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

public class SquadFormActivity extends BaseActivity {

    private SquadFormMainFragment mainFragment;
    private SquadFormAdditionalFragment additionalFragment;
    /**
     * Tracks whichever page is on screen. It is used when saving state and when routing the back
     * key.
     */
    private Fragment currentFragment;

    /**
     * Stays null in create mode until saveSquad inserts the new squad. In edit mode it holds the
     * squad loaded from the database.
     */
    private Squad squad = null;

    /* Manager */
    private boolean edit = false;

    /* Main data */
    private String image = "";
    private String name = "";

    /* Additional data */
    private String category = "";
    private String season = "";
    private String division = "";
    private String stadium = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_squad);

        // The restore path takes the saved values as they are and does not reload them from the
        // squad, so edits not yet saved survive a rotation.
        if (savedInstanceState != null) {
            edit = savedInstanceState.getBoolean("edit");
            // A stored -1 means no squad existed yet, which onSaveInstanceState writes in create
            // mode, so no lookup is done.
            if (savedInstanceState.getLong("squad") >= 0)
                squad = DatabaseUtils.getSquad(getManagerApplication().getDaoSession(), savedInstanceState.getLong("squad"));
            image = savedInstanceState.getString("image");
            name = savedInstanceState.getString("name");
            category = savedInstanceState.getString("category");
            season = savedInstanceState.getString("season");
            division = savedInstanceState.getString("division");
            stadium = savedInstanceState.getString("stadium");

            // Gets back the exact page that was showing, using the key written in
            // onSaveInstanceState.
            currentFragment = getFragmentManager().getFragment(savedInstanceState,
                    "fragment");
            showFragment(currentFragment);
        } else {
            // Any extras at all switch the form into edit mode. The caller must then supply a
            // "squad" id that matches a row, because its fields are copied into the form straight
            // away.
            if (getIntent().getExtras() != null) {
                edit = true;

                squad = DatabaseUtils.getSquad(getManagerApplication().getDaoSession(),
                        getIntent().getExtras().getLong("squad"));
                image = squad.getImage();
                name = squad.getName();
                category = squad.getCategory();
                season = squad.getSeason();
                division = squad.getDivision();
                stadium = squad.getStadium();
            }

            showMainFragment();
        }

        loadAd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores a reference to the current page so onCreate can show the same page again after
        // recreation.
        getFragmentManager().putFragment(outState, "fragment", currentFragment);

        outState.putBoolean("edit", edit);
        if (squad != null)
            outState.putLong("squad", squad.getId());
        else
            outState.putLong("squad", -1L);
        outState.putString("image", image);
        outState.putString("name", name);
        outState.putString("category", category);
        outState.putString("season", season);
        outState.putString("division", division);
        outState.putString("stadium", stadium);
    }

    /**
     * Each page is created once and then reused, so going back and forth between the pages does
     * not create new fragment instances.
     */
    public void showMainFragment() {
        if (mainFragment == null)
            mainFragment = new SquadFormMainFragment();

        currentFragment = mainFragment;
        showFragment(mainFragment);
    }

    public void showAdditionalFragment() {
        if (additionalFragment == null)
            additionalFragment = new SquadFormAdditionalFragment();

        currentFragment = additionalFragment;
        showFragment(additionalFragment);
    }

    public void saveMainFields(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public void saveAdditionalFields(String category, String season, String division, String stadium) {
        this.category = category;
        this.season = season;
        this.division = division;
        this.stadium = stadium;
    }

    /**
     * Callers must first push both pages' values through saveMainFields and saveAdditionalFields,
     * because this method reads only the activity fields.
     */
    public void saveSquad() {
        if (!edit) {
            squad = new Squad(PreferencesUtils.getUserId(SquadFormActivity.this), image, name,
                    category, season, division, stadium);
            long squadId = DatabaseUtils.insertSquad(getManagerApplication().getDaoSession(), squad);
            // The id returned by the insert is copied onto the object so finishActivityWithResult
            // can report it.
            squad.setId(squadId);

            // The long id is turned into an int through its decimal text. An id beyond int range
            // would make parseInt throw.
            Eleven eleven = new Eleven(Integer.parseInt(String.valueOf(squadId)),
                    Utils.generateEmptyString(30),
                    Utils.generateEmptyString(15));
            DatabaseUtils.insertEleven(getManagerApplication().getDaoSession(), eleven);

            Function function = new Function(Integer.parseInt(String.valueOf(squadId)),
                    Utils.generateEmptyString(18));
            DatabaseUtils.insertFunction(getManagerApplication().getDaoSession(), function);

            // Sends a "Create/Squad" analytics event. The edit branch below sends "Edit/Squad"
            // instead.
            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Create")
                    .setAction("Squad")
                    .build());
        } else {
            squad.setImage(image);
            squad.setName(name);
            squad.setCategory(category);
            squad.setSeason(season);
            squad.setDivision(division);
            squad.setStadium(stadium);
            DatabaseUtils.updateSquad(getManagerApplication().getDaoSession(), squad);

            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Edit")
                    .setAction("Squad")
                    .build());
        }

        finishActivityWithResult();
    }

    /**
     * Returns RESULT_OK with the squad id under the "squad" extra, the same key this activity
     * reads from its own start intent.
     */
    private void finishActivityWithResult() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putLong("squad", squad.getId());
        intent.putExtras(extras);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hands back handling to the current page. That lets the additional page return to the
        // main page and the main page close the form.
        if (currentFragment instanceof SquadFormMainFragment)
            ((SquadFormMainFragment) currentFragment).goBack();
        else if (currentFragment instanceof SquadFormAdditionalFragment)
            ((SquadFormAdditionalFragment) currentFragment).goBack();
        else
            finish();
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getSeason() {
        return season;
    }

    public String getDivision() {
        return division;
    }

    public String getStadium() {
        return stadium;
    }

}
