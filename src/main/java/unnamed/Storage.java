/*
 * Holds the stored items in one shared instance that getInstance creates on its first call.
 */
package unnamed;

import java.util.Vector;

/**
 * Items kept in storage (Item entries).
 */
final class Storage {
    private static Storage instance;
    public Vector items = new Vector();

    static Storage getInstance() {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }
}
