package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Root of every object on the map: players, monsters and static units. x, y is where the object
 * is sent to; posX, posY is where it is drawn and aimed at. actorType is 0 for a player and 1 for
 * a monster.
 */
public class MapObject
{
    public short id;

    public short x;
    public short y;
    public short posX;
    public short posY;
    public short width;
    public short height;

    public byte actorType;

    // periodic damage (see Actor.updateTimers): seconds between ticks, last tick time, energy per tick
    public boolean pendingReset;
    /**
     * Seconds between ticks; see Actor.updateTimers for how rate, lastTick and decayStep are used.
     */
    public int rate;
    public long lastTick;
    public int decayStep;

    /**
     * A move sent by the server.
     */
    public void moveTo(short x, short y)
    {
        // Only the target x, y changes; posX, posY, where the object is drawn, are left as they
        // are.
        this.x = x;
        this.y = y;
    }

    /**
     * These hooks are empty here, so an object with no behaviour of its own need not override
     * them.
     */
    public void update()
    {
    }

    public void die()
    {
    }

    public void paint(Graphics g)
    {
    }

    public void paintOverlay(Graphics g)
    {
    }
}
