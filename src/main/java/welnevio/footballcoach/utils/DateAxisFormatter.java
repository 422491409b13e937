package welnevio.footballcoach.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Date;

/**
 * Shows a chart x value, in epoch milliseconds, as a short "dd/MM" date.
 */
public class DateAxisFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return Utils.dateToShortString(new Date((long) value));
    }
}
