package unnamed;

import java.util.Vector;

/**
 * Base of the monsters (actorType 1). x, y is where the server sends the monster and posX, posY
 * where it stands; update walks the one toward the other.
 */
public abstract class Fighter extends Actor
{
    // row of GameData.actors
    public int index;
    // row of Resources.unitSprites
    public int spriteIndex;

    public int hp;
    public int timer;
    public int step;
    public int subStep;
    public boolean finished;

    // the area onIdle wanders in
    public Bounds bounds;

    public Fighter()
    {
        actorType = 1;
    }

    /**
     * Attacks the given targets; mode is the attack kind sent by the server.
     */
    public abstract void start(Vector targets, byte mode);

    public void update()
    {
        // A speed of 0 or less still moves 1 px per update, so the monster always reaches x, y.
        int s = speed > 0 ? speed : 1;

        // facing as for players: 3 right, 2 left, 1 up, 0 down
        if (posX < x)
        {
            // x is closed before y moves, so the walk is an L. Each step is clamped so it never
            // passes the target.
            posX += s;
            if (posX > x) posX = x;
            facing = 3;
        }
        else if (posX > x)
        {
            posX -= s;
            if (posX < x) posX = x;
            facing = 2;
        }
        else if (posY > y)
        {
            posY -= s;
            if (posY < y) posY = y;
            facing = 1;
        }
        else if (posY < y)
        {
            posY += s;
            if (posY > y) posY = y;
            facing = 0;
        }

        // when the hit delay runs out the bar catches up with health
        if (cooldown > 0)
        {
            cooldown--;
            if (cooldown == 0)
            {
                // Negative health shows as an empty bar.
                energy = health < 0 ? 0 : health;
            }
        }

        updateTimers();

        super.update();
    }

    /**
     * After an attack the monster goes back to idle 10 updates later.
     */
    public void checkAttacks()
    {
        subStep++;
        // The 11th call after an attack resets subStep and idles.
        if (subStep > 10)
        {
            subStep = 0;
            actionState = 0;
        }
    }

    public void onEvent(MapObject event)
    {
    }

    public void onEnter()
    {
    }

    public void onTap(int x, int y)
    {
    }

    public void setWanderArea(Bounds bounds)
    {
        this.bounds = bounds;
    }

    /**
     * Every waitTime idle calls the monster picks a new spot inside its bounds.
     */
    public void onIdle()
    {
        // Without bounds nothing happens and timer does not count.
        if (bounds == null || ++timer < GameData.actors[index].waitTime)
        {
            return;
        }

        timer = 0;
        // The range passed includes both edges: left 10 and right 20 pass 11.
        x = (short)(bounds.left + roll(bounds.right - bounds.left + 1));
        y = (short)(bounds.top + roll(bounds.bottom - bounds.top + 1));
    }
}
