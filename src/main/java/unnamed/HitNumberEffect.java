/*
 * Flies a Missile from a start point to a target actor and shows the hit's outcome over the target
 * on impact. init launches the missile and keeps the attack type, status effect and damage. Each
 * update advances the missile, copies its position for drawing and spawns a trail chosen by attack
 * type. On the tick the missile reports dead, update spawns impact effects, adds the effect name
 * and the damage or MISS text, makes Fighter or Player targets react, and sets done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HitNumberEffect extends Effect {

    /**
     * Supplies the flight: x and y become the draw position, dead marks impact, target is the hit
     * actor, and in render stepX picks the frame row and stepY the drawRegion transform.
     */
    private Missile animator;

    private byte effect;
    private int hitDamage;

    /**
     * The first init argument, passed to launch and kept as the selector for trail, impact and
     * drawing; 20 and above draw the static sprite.
     */
    private int attackType;

    private int drawX, drawY;

    private int rawDamage;

    public static Image sprite;

    /**
     * Effect sheet per attackType 0 to 6, with -1 meaning nothing is drawn; for example,
     * attackType 3 draws sheet 4 in 24-pixel frames.
     */
    private static int [] regionIndex = {-1, -1, -1, 4, 3, 4, 6};

    public HitNumberEffect() {

        animator = new Missile();

    }

    /**
     * The angle is passed on to the animator.
     */
    public final void setAngle( int angle ) {

        animator.setAngle( angle );

    }

    public final void init( int displaySpeed, int fromX, int fromY, int hitDamage, byte hitEffect, Actor source, Actor target ) {

        animator.launch( displaySpeed, fromX, fromY, source.facing, target );
        attackType = displaySpeed;
        effect = hitEffect;
        this.rawDamage = hitDamage;
        this.hitDamage = hitDamage;

    }

    public final void update() {

        animator.update();

        drawX = animator.x;
        drawY = animator.y;

        // Impact work happens on the tick the missile reports dead, using the target's position at
        // that moment.
        if ( animator.dead ) {

            short targetX = animator.target.posX;
            short targetY = animator.target.posY;

            switch ( attackType ) {

                case 0:
                    Game.screen.addHitMark( targetX, targetY );
                  
                    break;

                case 3:
                    Effects.spawn( targetX, targetY - 10, 7 );
                
                    break;

                case 2:
                    Effects.spawn( targetX, targetY - 10, 5 );
                
                    break;

                case 1:
                    Effects.spawn( targetX, targetY - 10, 3 );
                    Effects.spawnBurst( targetX, targetY - 25, 11 );
                    Effects.spawn( targetX, targetY - 15, 11 );
                    Effects.spawn( targetX - 10, targetY - 20, 11 );
                    Effects.spawn( targetX + 10, targetY - 20, 11 );
                    break;

                case 4:
                    Effects.spawnBurst( targetX, targetY - 25, 15 );
                    Effects.spawn( targetX, targetY - 15, 15 );
                    Effects.spawn( targetX - 10, targetY - 20, 15 );
                    Effects.spawn( targetX + 10, targetY - 20, 15 );
                    break;
            
                case 5:
                    Effects.spawn( targetX, targetY - 10, 30 );
                    break;
                
                default:
                    break;

            }

            if ( effect != 0 ) {
                Game.screen.addFloatingText( AttackResult.effectNames[ this.effect ], 0, targetX, targetY - 25, 1, -2 );
            }

            // A damage of 2000000 shows no number at all, while 0 shows MISS; 35 shows as -35.
            if ( hitDamage != 2000000 ) {
            
                if ( hitDamage != 0 ) {
                    
                    if ( attackType < 20 ) {
                    Game.screen.addFloatingText( "-".concat( String.valueOf( hitDamage ) ), 0, targetX, targetY - 15, 1, -2 );
                    } else {
                         Game.screen.addFloatingText( "-".concat( String.valueOf( rawDamage ) ), 0, targetX, targetY - 15, 1, -2 );
                    }
                    
                } else {
                    Game.screen.addFloatingText( "MISS", 0, targetX, targetY - 15, 1, -2 );
                }
            
            }

            // Sets the target's cooldown to 2 on every impact, whatever the damage.
            animator.target.cooldown = 2;

            // Only actorType 1 (Fighter) and 0 (Player) react, and only for effect 0 (normal hit)
            // or 2 (status hit).
            if ( animator.target.actorType == 1 ) {

                // The cast needs every actor with actorType 1 to be a Fighter; otherwise a
                // ClassCastException is thrown.
                if ( effect == 0 ) {

                    ( ( Fighter ) animator.target ).prepareJump();
                    Effects.spawn( targetX, targetY - 10, 11 );

                } else if ( effect == 2 ) {

                    ( ( Fighter ) animator.target ).startSpin();
                    Effects.spawn( targetX, targetY - 10, 12 );

                }

            } else if ( animator.target.actorType == 0 ) {

                if ( effect == 0 ) {

                    ( ( Player ) animator.target ).prepareJump();
                    Effects.spawn( targetX, targetY - 10, 11 );

                } else if ( effect == 2 ) {

                    ( ( Player ) animator.target ).startSpin();
                    Effects.spawn( targetX, targetY - 10, 12 );

                }

            }
        
            done = true;

        }

        // Trail effects spawn at the missile position on every update, the impact tick included;
        // attackType 6 or any value without a case leaves no trail.
        switch ( attackType ) {

            case 0:
                 Effects.spawn( drawX, drawY, 1 );
                 
                 break;

            case 2:
                 Effects.spawn( drawX, drawY, 4 );
                 
                 break;

            case 3:
                Effects.spawn( drawX, drawY, 6 );
                Effects.spawn( drawX, drawY, 7 );
                break;

            case 1:
                Effects.spawn( drawX, drawY, 2 );
                break;

            case 4:
                Effects.spawn( drawX, drawY, 8 );
                break;
            
            case 5:
                Effects.spawn( drawX, drawY, 29 );
                
                break;

        }

    }

    public final void render( Graphics g ) {
        
        if ( this.attackType < 20 ) {
        
            if ( regionIndex[ attackType ] != -1 ) {
        
                int index = regionIndex[ attackType ];
                
                // Nothing is drawn on a frame where the sheet load returns null.
                if ( Resources.loadEffectSheet( index ) != null ) {
                
                        // Frames are squares of side frameSizes[index] stacked vertically, so
                        // stepX 2 in sheet 4 reads the region at y 48; anchor 3 centres it on the
                        // draw point.
                        g.drawRegion(Resources.effectSheets[index], 0, animator.stepX * ProjectileEffect.frameSizes[index], ProjectileEffect.frameSizes[index], ProjectileEffect.frameSizes[index], animator.stepY, drawX, drawY, 3);
                
                }
                
            }
        
        } else { // custom projectile image
            
            g.drawImage( HitNumberEffect.sprite, drawX, drawY, 3 );
            
        }
        
    }

}
