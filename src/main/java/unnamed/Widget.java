/*
 * Base widget whose hooks do nothing; onKey reports every key as not handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {
    public boolean onKey(int keyCode) {
        return false;
    }

    public void paint(Graphics g) {
    }

    public void update() {
    }
}
