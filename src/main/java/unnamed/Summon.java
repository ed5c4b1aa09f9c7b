package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A pet shown with its owner (Player.setSummons) or over it (TimedEffect kind 1). id is its kind
 * and value the number the server sent with it.
 */
public final class Summon extends Component
{
    // the kind that TimedEffect kind 1 shows over its owner
    private static final int FLOATING = 22;

    public int id;
    // set when the server gives its slot another id (0 = none); Player.updateSummons then drops it
    public boolean finished;

    private short value;
    private int frame;

    public Summon(int x, int y, int id)
    {
        this.x = x;
        this.y = y;
        this.id = id;
        this.kind = id;
    }

    public final void setValue(short value)
    {
        this.value = value;
    }

    /** Kind 22 floats over its owner, as TimedEffect kind 1 shows it; the others stand with it. */
    public final boolean isFloating()
    {
        return id == FLOATING;
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final void update()
    {
        // Twelve frames per cycle: frame/3 picks one of four 7-pixel rows (y 0, 7, 14 or 21), and
        // frame/6 lifts the sprite by 0 or 1 pixel.
        frame = (frame + 1) % 12;
    }

    public final void paint(Graphics g)
    {
        // a 7 x 7 glow frame (placeholder art) beside the owner, bobbing with frame
        if (Player.spriteSheet != null)
        {
            // Anchor 3 is HCENTER | VCENTER, so the 7 x 7 frame is centred on x + 12, y - 20.
            // Nothing is drawn until the sheet is loaded.
            g.drawRegion(Player.spriteSheet, 0, frame / 3 * 7, 7, 7, 0, x + 12, y - 20 - (frame / 6), 3);
        }
    }
}
