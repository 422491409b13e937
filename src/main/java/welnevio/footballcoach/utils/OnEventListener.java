package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Event;

/**
 * Told when a match event is added or deleted.
 */
public interface OnEventListener {

    void onEventAdded(Event event);

    void onEventDeleted(Event event);
}
