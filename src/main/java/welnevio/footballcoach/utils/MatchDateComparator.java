package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Match;

import java.util.Comparator;

/**
 * Orders matches by date, then by time; oldest first, or newest first when descending.
 */
public class MatchDateComparator implements Comparator<Match> {

    private boolean descending;

    public MatchDateComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(Match m1, Match m2) {
        int result = Utils.stringToDate(m1.getDate()).compareTo(Utils.stringToDate(m2.getDate()));
        if (result == 0) {
            // "HH:mm" strings sort the same way as the times they hold.
            result = m1.getTime().compareTo(m2.getTime());
        }
        return descending ? -result : result;
    }
}
