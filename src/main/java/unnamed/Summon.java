package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A pet shown with its owner (Player2.setSummons) or over it (TimedEffect kind 1). id is its kind
 * and value the number the server sent with it.
 */
public final class Summon extends Component
{
    public int id;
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

    public final boolean isFloating()
    {
        return false;
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final void update()
    {
        frame = (frame + 1) % 12;
    }

    public final void paint(Graphics g)
    {
    }
}
