package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base screen whose hooks do nothing, so subclasses override only what they need.
 */
public class Screen {
    public void onKey(int keyCode) {
    }

    public void paint(Graphics g) {
    }

    public void update() {
    }
}
