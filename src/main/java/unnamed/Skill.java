/*
 * Base of skills: apply runs the skill for a Fighter, and setLevel, setTargets and onDetach do
 * nothing unless a subclass overrides them. step sets an actor's type to 4, and shotCount defaults
 * to 1. The static byte tables hold x/y offset pairs for subclasses.
 */
package unnamed;

import java.util.Vector;

public abstract class Skill {
    
    protected static final byte [] stepX = {-2, 2, 20, -20};
    protected static final byte [] stepY = {-30, -30, -30, -30};
    
    protected static final byte [] pivotX = {-2, 2, -8, 8};
    protected static final byte [] pivotY = {-10, -30, -10, -10};
    
    protected static final byte [] spreadX = {-2, 2, -14, 14};
    protected static final byte [] spreadY = {-2, -28, -10, -10};

    protected static final byte [] swayX = {-10, 10, 10, -10};
    protected static final byte [] swayY = {-30, -26, -30, -30};
    
    /**
     * Eight points on a loop 30 wide and 20 high each side, from the left through the bottom
     * (positive y) and round again.
     */
    protected static final byte [] arcX = {-30, -15, 0, 15, 30, 15, 0, -15};
    protected static final byte [] arcY = {0, 13, 20, 13, 0, -13, -20, -13};
    
    public void setLevel(int level) {
    }
    
    public abstract void apply(Fighter source);

    public void setTargets(Vector actors) {
    }

    public void onDetach(Vector actors) {
    }

    /**
     * Counters are cleared only when attackTarget is null, but type is always set to 4.
     */
    public void step(Player actor) {
        
        // An actor with no attack target drops back to action state 0, tick 0 and animFrame -1.
        if (actor.attackTarget == null) {
            actor.actionState = 0;
            actor.tick = 0;
            actor.animFrame = -1;
        }

        actor.type = 4;

    }

    public int shotCount() {
        return 1;
    }

}
