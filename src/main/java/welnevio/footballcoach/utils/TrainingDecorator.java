/*
 * Marks the days of a calendar view that have a training session. The constructor parses each
 * training's stored date into a CalendarDay set. The calendar asks shouldDecorate for every
 * visible day, and decorate applies the one drawable to the days it accepted.
 */
package welnevio.footballcoach.utils;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import welnevio.footballcoach.objects.Training;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Gives every calendar day holding one of the trainings the drawable as background.
 */
public class TrainingDecorator implements DayViewDecorator {

    /**
     * The set merges trainings on the same day and makes shouldDecorate a constant-time lookup.
     */
    private HashSet<CalendarDay> days = new HashSet<>();
    private Drawable drawable;

    /**
     * Throws when a training date is not "dd/MM/yyyy".
     */
    public TrainingDecorator(ArrayList<Training> trainings, Drawable drawable) throws ParseException {
        this.drawable = drawable;
        // One parser per decorator, with Locale.ENGLISH so the stored "dd/MM/yyyy" dates parse the
        // same on any device.
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        for (Training training : trainings) {
            // A single bad date stops construction with the ParseException, so no decorator is
            // built.
            days.add(CalendarDay.from(format.parse(training.getDate())));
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
