/*
 * Hosts the match calendar and a preview pane for one chosen day, keeping that day as a date
 * string in `date`. CalendarFragment reports taps through updateDate, which stores the string and
 * swaps in a new MatchPreviewFragment that carries it as its "date" argument. The add button opens
 * MatchFormActivity for a result, and an OK result makes the calendar redraw its match marks.
 * Every resume also redraws the marks and rebuilds the preview.
 */
package welnevio.footballcoach.matches;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.Date;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the MatchFormActivity launch so onActivityResult can tell its result apart from others.
     */
    public static final int REQUEST_CODE = 1234;

    private String date;

    private CalendarFragment calendarFragment;
    private MatchPreviewFragment previewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // Starts on today, so the preview has a date before any tap; the calendar fragment also
        // selects today on its own.
        updateDate(Utils.dateToString(new Date()));

        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnAddMatch).setOnClickListener(this);

        calendarFragment = new CalendarFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.calendar_container, calendarFragment).commit();

        // The preference defaults to true, so the walkthrough opens until something stores false
        // under this key; the same key is passed as the "walkthrough" extra.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-calendar", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle extras = new Bundle();
            extras.putString("walkthrough", "walkthrough-calendar");
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the marks and rebuilds the preview from the stored date, so matches added or
        // changed on other screens show when the user comes back.
        calendarFragment.refreshMarks();
        previewFragment = new MatchPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        previewFragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.preview_container, previewFragment)
                .commit();
    }

    public void replaceFragment() {
        previewFragment = new MatchPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        previewFragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.preview_container, previewFragment)
                .commit();
    }

    public void updateDate(String date) {
        // The field must be set first, because replaceFragment reads it into the new preview's
        // arguments.
        this.date = date;
        replaceFragment();
    }

    public void updateUI() {
        calendarFragment.refreshMarks();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                onBackPressed();
                break;
            case R.id.btnAddMatch:
                startActivityForResult(new Intent(this, MatchFormActivity.class), REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled form leaves the marks as they were.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            updateUI();
        }
    }

    public String getDate() {
        return date;
    }
}
