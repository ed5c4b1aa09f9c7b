package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A hit on a target with its value, shown through the game screen's hit mark and text.
 */
final class Hit extends Component
{
    private int value;

    Hit(int x, int y, int value)
    {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    /**
     * Runs once. It adds the mark and the "-value" text 15 pixels above the hit, then sets done.
     */
    public final void update()
    {
        Game.screen.addHitMark(x, y);
        Game.screen.addFloatingText("-".concat(String.valueOf(value)), 0, x, y - 15, 1, -2);
        done = true;
    }

    /**
     * Draws nothing; all visuals are handed to the game screen in update.
     */
    public final void paint(Graphics g)
    {
    }
}
