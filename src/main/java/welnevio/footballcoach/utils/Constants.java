package welnevio.footballcoach.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats of the dates and times the app stores: dates "dd/MM/yyyy", times "HH:mm".
 */
public class Constants {

    public static final String DATE_FORMAT = "dd/MM/yyyy";

    public static final String SHORT_DATE_FORMAT = "dd/MM";

    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Parses a stored date and time joined with "T", e.g. "24/05/2019T18:30".
     */
    public static final SimpleDateFormat DATE_TIME_FORMATTER =
            new SimpleDateFormat(DATE_FORMAT + "'T'" + TIME_FORMAT, Locale.ENGLISH);

}
