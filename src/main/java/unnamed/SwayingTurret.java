/*
 * A Fighter that bobs vertically and plays a short projectile animation toward a target. update
 * advances the bob and, after each full cycle, holds an 8-tick pause that only counts down while
 * posX and posY equal x and y; onIdle defers to Fighter only when no pause is pending. start aims
 * the projectile at the first target, and paint draws the base, the facing sprite and the
 * projectile, advancing the projectile one frame per paint call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SwayingTurret extends Fighter {

    private int sway = 0, swayDir = 1;

    private int swayOffset, idleTimer = 0;

    private int angle, frame;

    private boolean atTarget = false;
    private boolean flying;

    private static byte [] frameCols = {0, 1, 2, 2};
    
    public SwayingTurret() {
        
        squash = 0;
        
    }
    
    public final void paint( Graphics g ) {
        
        if ( !dead ) {
            
            g.drawImage( Resources.baseImage, posX, posY, 3 );
            
            if ( Resources.unitSprites[spriteIndex].image != null ) {
              // Frames are 20x31 rows indexed by facing 0..3; facing 3 reuses row 2 mirrored.
              g.drawRegion( Resources.unitSprites[spriteIndex].image, 0, frameCols[facing] * 31, 20, 31, (facing == 3) ? 2 : 0, posX + offX,
            posY - swayOffset + squash + offY + damage, Graphics.HCENTER | Graphics.BOTTOM );
            }
            
            if ( flying ) {
                
                // The offset is 10 times frame/3 times cos or sin of angle, with >> 10 dividing by
                // 1024; sheet rows play from row 3 down to row 0 over the 12 frames.
                int offX = (10 * (frame / 3) * MathUtil.cos( angle )) >> 10;
                int offY = -((10 * (frame / 3) * MathUtil.sin( angle ))) >> 10;
                
                int drawX = posX + offX, drawY = posY + offY - 25;
                
                g.drawRegion( Resources.getImage( 33 ), 0, ((11 - (frame )) / 3) * 14, 14, 14, 0, drawX, drawY, 3 );
                
                frame++;
                
                if ( frame >= 12 ) {
                    flying = false;
                    frame = 0;
                }
                
            }

        }
        
        super.paintChildren( g );
    }
    
    public final void update() {
        
        super.update();
        
        if ( idleTimer == 0 ) {
    
            // From rest, sway runs 0, 2, 4, 6, 4, 2, 0, -2, -4, -6, -4, -2, so swayOffset rises to
            // 18 and returns to 0 over 12 ticks; only the zero crossing with swayDir 1 starts the
            // pause.
            swayOffset += sway;
        
            sway += (swayDir << 1);
        
            if ((MathUtil.abs(sway) > 4)) {
                swayDir = -swayDir;
            }
        
            if ( sway == 0 && swayDir == 1 ) {
                idleTimer = 8;
            }
            
        }
        
        // The pause only counts down while at x/y.
        if ( idleTimer > 0 && atTarget ) {
            idleTimer--;
        }
        
        // atTarget is set after the countdown, so the pause check uses the previous tick's
        // position.
        if ( posX == x && posY == y ) {
            atTarget = true;
        } else {
            atTarget = false;
        }
        
    }
    
    public final void onIdle() {
        
        if ( dead ) return;
        
        if ( idleTimer == 0 ) {
            super.onIdle();
        }
        
    }
    
    public final void start( Vector targets, byte type ) {
            
        if ( flying ) return;
        
        // Only the first target is used; an empty vector throws.
        Actor target = ( ( Actor ) targets.elementAt( 0 ) );
        
        flying = true;
        frame = 0;
        
        angle = MathUtil.angle( target.posX - posX, -(target.posY - posY) );
        
    }
    
}
