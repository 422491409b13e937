/*
 * Sorts events by minute, earliest first; Integer.compare avoids the overflow a subtraction could
 * give.
 */
package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Event;

import java.util.Comparator;

/**
 * Orders events by minute, earliest first.
 */
public class EventMinuteComparator implements Comparator<Event> {

    @Override
    public int compare(Event e1, Event e2) {
        return Integer.compare(e1.getMinute(), e2.getMinute());
    }
}
