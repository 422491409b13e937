package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Player;

import java.util.Comparator;

/**
 * Orders players by position: goalkeepers, defenders, midfielders, strikers.
 */
public class PositionComparator implements Comparator<Player> {

    @Override
    public int compare(Player p1, Player p2) {
        return Integer.compare(p1.getPosition(), p2.getPosition());
    }
}
