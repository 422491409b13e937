/*
 * Compares squads by a single text field chosen by order, ignoring case.
 */
package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Squad;

import java.util.Comparator;

/**
 * Orders squads by the squad_order choice: 0 name, 1 category, 2 season.
 */
public class SquadsComparator implements Comparator<Squad> {

    private int order;

    public SquadsComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Squad s1, Squad s2) {
        // Any value other than 1 or 2, including 0, falls back to the name.
        switch (order) {
            case 1:
                return s1.getCategory().compareToIgnoreCase(s2.getCategory());
            case 2:
                return s1.getSeason().compareToIgnoreCase(s2.getSeason());
            default:
                return s1.getName().compareToIgnoreCase(s2.getName());
        }
    }
}
