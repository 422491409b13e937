/*
 * Marks the days of a calendar view that have a match. The constructor turns each match's stored
 * date into a CalendarDay set. The calendar calls shouldDecorate for each day, and decorate paints
 * the shared drawable on the days it accepted.
 */
package welnevio.footballcoach.utils;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import welnevio.footballcoach.objects.Match;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Gives every calendar day holding one of the matches the drawable as background.
 */
public class MatchDecorator implements DayViewDecorator {

    /**
     * A set merges matches on the same day and gives constant-time lookups in shouldDecorate.
     */
    private HashSet<CalendarDay> days = new HashSet<>();
    private Drawable drawable;

    /**
     * Throws when a match date is not "dd/MM/yyyy".
     */
    public MatchDecorator(ArrayList<Match> matches, Drawable drawable) throws ParseException {
        this.drawable = drawable;
        // Locale.ENGLISH keeps parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        for (Match match : matches) {
            // Only the date is parsed; the match time is not used, so any time that day marks the
            // whole day.
            days.add(CalendarDay.from(format.parse(match.getDate())));
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
