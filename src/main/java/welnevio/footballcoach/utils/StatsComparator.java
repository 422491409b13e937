/*
 * Sorts players by one stat in descending order, taking the stat type at construction.
 */
package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Player;

import java.util.Comparator;

/**
 * Orders players by one stat (Player.getStatByType), highest first.
 */
public class StatsComparator implements Comparator<Player> {

    private int type;

    public StatsComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Player p1, Player p2) {
        // The arguments are swapped to sort highest first, e.g. stats 5 and 3 give a negative
        // result, so the 5 comes first.
        return Integer.compare(p2.getStatByType(type), p1.getStatByType(type));
    }
}
