/*
 * Base for short-lived visual effects: init sets one up, update advances it until it sets done,
 * and render draws it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Effect {
    
    public boolean done;

    public abstract void setAngle( int angle );

    public abstract void init( int param1, int param2, int param3, int param4, byte param5, Actor param6, Actor param7 );

    public abstract void update();

    public abstract void render( Graphics param1 );

}
