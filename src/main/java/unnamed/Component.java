package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A child or effect object: updated and painted once per frame by its owner (Actor.children,
 * the Effects lists). done is set when it may be dropped.
 */
public abstract class Component
{
    public int x;
    public int y;
    /**
     * EffectEntry picks its sprite sheet from kind % 7.
     */
    public int kind;
    public boolean done;

    public abstract void update();

    public abstract void paint(Graphics g);
}
