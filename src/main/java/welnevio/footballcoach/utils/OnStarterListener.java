package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Player;

/**
 * Told when a starter is added to or removed from a match.
 */
public interface OnStarterListener {

    void onStarterAdded(Player starter);

    void onStarterRemoved(Player starter);
}
