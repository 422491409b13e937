/*
 * Shows a month calendar that marks days holding matches of the current squad and reports the
 * tapped day to the host activity. The marks come from the matches loaded for the squad id kept in
 * preferences, wrapped in one MatchDecorator. refreshMarks drops all decorators and rebuilds that
 * one, so the marks follow later additions and deletions.
 */
package welnevio.footballcoach.matches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.MatchDecorator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarFragment extends BaseFragment implements OnDateSelectedListener {

    private MaterialCalendarView calendarMatches;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        calendarMatches = (MaterialCalendarView) view.findViewById(R.id.calendarMatches);
        // Today starts selected, which matches the date CalendarActivity sets when it is created.
        calendarMatches.setDateSelected(Calendar.getInstance(), true);
        calendarMatches.setOnDateChangedListener(this);

        addDecorators();

        return view;
    }

    /**
     * Casts the host to CalendarActivity, so this fragment only works inside it. The selected flag
     * isn't checked, so every call forwards the day as a Utils.dateToString string.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView calendarView, @NonNull CalendarDay calendarDay, boolean selected) {
        ((CalendarActivity) getActivity()).updateDate(Utils.dateToString(calendarDay.getDate()));
    }

    public void addDecorators() {
        try {
            ArrayList<Match> squadMatches = DatabaseUtils.getAllMatchesBySquadId(
                    getManagerApplication().getDaoSession(),
                    PreferencesUtils.getSquadId(getActivity())
            );

            calendarMatches.addDecorator(
                    new MatchDecorator(
                            squadMatches,
                            getResources().getDrawable(R.drawable.match_decorator))
            );
        } catch (ParseException e) {
            // On a ParseException the trace is printed and no decorator is added, so the calendar
            // shows no marks.
            e.printStackTrace();
        }
    }

    public void refreshMarks() {
        // Removing first stops decorators from piling up, one more for each refresh.
        calendarMatches.removeDecorators();
        addDecorators();
    }
}
