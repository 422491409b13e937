/*
 * Shows a squad's trainings on a month calendar, with a marker on each day that has one, and lists
 * the selected day's trainings underneath. Each resume reloads all of the squad's trainings for
 * the markers and fetches the selected day's trainings for the list. Picking a date, or adding a
 * training on the selected date, runs the same refresh. Tapping a row opens that training by its
 * id. On create, a walkthrough opens while its stored flag is missing or true.
 */
package welnevio.footballcoach.training;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.TrainingsCalendarAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Training;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.TrainingDecorator;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrainingCalendarActivity extends BaseActivity implements OnDateSelectedListener,
        TrainingsCalendarAdapter.OnClick, View.OnClickListener {

    private MaterialCalendarView calendar;
    /**
     * Keeps the selected day across resumes; it is null until the first setCalendar, which sets it
     * to today.
     */
    private Date currentDate;
    private ArrayList<Training> trainings;
    /**
     * Trainings of the selected day only; list row positions index into this list, so it must be
     * the same list the adapter was given.
     */
    private ArrayList<Training> currentTrainings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_calendar);

        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnAddTraining).setOnClickListener(this);

        // The flag defaults to true, so the walkthrough opens on every create until a false value
        // is stored under this key, which is also passed to the walkthrough.
        boolean showWalkthrough = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-training", true);
        if (showWalkthrough) {
            Intent openWalkthrough = new Intent(this, WalkthroughActivity.class);
            Bundle walkthrough = new Bundle();
            walkthrough.putString("walkthrough", "walkthrough-training");
            openWalkthrough.putExtras(walkthrough);
            startActivity(openWalkthrough);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setRecycler reads currentTrainings, which setCalendar fills, so setCalendar must run
        // before setRecycler.
        loadTrainings();
        setCalendar();
        setRecycler();
    }

    private void loadTrainings() {
        trainings = DatabaseUtils.getAllTrainings(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
    }

    private void setRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvTrainings);

        // An empty day hides the list and shows the tvError view in its place.
        if (currentTrainings.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.tvError).setVisibility(View.GONE);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new TrainingsCalendarAdapter(this, currentTrainings, this));
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.tvError).setVisibility(View.VISIBLE);
        }
    }

    private void setCalendar() {

        calendar = (MaterialCalendarView) findViewById(R.id.calendarTraining);

        if (currentDate == null) {
            currentDate = new Date();
        }

        // The day is queried by its Utils.dateToString form, the same form stored when a training
        // is added, so both sides must keep that format.
        currentTrainings = DatabaseUtils.getAllTrainingsByDate(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), Utils.dateToString(currentDate));

        // Clearing first leaves exactly one selected day, even after selection state carries over
        // from an earlier refresh.
        calendar.clearSelection();
        calendar.setDateSelected(currentDate, true);
        calendar.setOnDateChangedListener(this);

        addDecorators();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        currentDate = date.getDate();

        currentTrainings = DatabaseUtils.getAllTrainingsByDate(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), Utils.dateToString(currentDate));

        // setCalendar queries the new date again and redraws the selection and markers before the
        // list is rebuilt.
        setCalendar();
        setRecycler();
    }

    public void addDecorators() {
        try {

            // Reloads every training so that markers include trainings added since the last
            // resume; old decorators are removed first so that markers are not stacked.
            loadTrainings();
            calendar.removeDecorators();
            TrainingDecorator trainingDecorator = new TrainingDecorator(trainings, getResources().getDrawable(R.drawable.training_decorator));
            calendar.addDecorator(trainingDecorator);

        } catch (ParseException e) {
            // A ParseException from this block is only printed, which can leave the calendar with
            // no markers.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, int position) {
        Bundle bundle = new Bundle();
        // position comes from the adapter built on currentTrainings, so it indexes that same list.
        bundle.putLong("training-id", currentTrainings.get(position).getId());
        Intent intent = new Intent(this, TrainingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGoBack:
                finish();
                break;
            case R.id.btnAddTraining:

                // The new training gets the squad, the selected date, a name built from
                // training_format and the short date, 0, and every player of the squad, turned
                // into a string by Utils.arrayToString.
                DatabaseUtils.insertTraining(getManagerApplication().getDaoSession(), new Training(PreferencesUtils.getSquadId(this), Utils.dateToString(currentDate), String.format(Locale.getDefault(), getString(R.string.training_format), Utils.dateToShortString(currentDate)), 0,
                        Utils.arrayToString(DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this)))));

                // Refreshes so that the new training appears in the day's list and gets its
                // calendar marker.
                setCalendar();
                setRecycler();

                // Logs a Create/Training analytics event after each insert.
                getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Create")
                        .setAction("Training")
                        .build());

                break;
        }
    }
}
