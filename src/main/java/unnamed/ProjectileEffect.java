/*
 * Moves a sprite in a straight line, one precomputed waypoint per update, either toward a target
 * actor through init or between two points through launch. Both setups build the waypoint arrays,
 * then map the travel direction through levelFor to one of 16 sectors, which picks the sheet row
 * and drawRegion transform for render. When step reaches the waypoint count, update shows the
 * damage and status text, makes a Fighter target react, spawns impact effects by kind, and sets
 * done.
 */
package unnamed;

public final class ProjectileEffect extends Effect {
    
    private int [] waypointX, waypointY;

    private int step;

    private int damage;

    /**
     * Null for a point-to-point shot, which makes update show text at endX and endY and skip all
     * target reactions.
     */
    private Actor target;

    /**
     * Effect sheet index for drawing, fixed by the constructor; kinds 1, 2 and 5 also add impact
     * sparks.
     */
    private int kind;

    // end point of a shot launched at a point rather than at a target
    private int endX, endY;

    public static final int [] transforms = {
        0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 // directional flips for each level
    };

    // angle bounds of the direction sectors
    private static int [] levelThresholds = {0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
    
    /**
     * Edge length in pixels of the square frames in each effect sheet; kind 2 frames are 36 by 36,
     * so row 1 starts at y 36.
     */
    public static final byte [] frameSizes = {16, 24, 36, 24, 24, 36, 17};

    /**
     * levelFor never returns more than 15, so only the first 16 entries are read.
     */
    public static final byte [] frameRows = {0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};

    private int frameRow, transform;
    
    private byte effectType;

    public ProjectileEffect( int kind ) {

        this.kind = kind;

    }

    public final void setAngle( int angle ) {

    }

    public final void render( javax.microedition.lcdui.Graphics g ) {

        if ( Resources.loadEffectSheet( kind ) != null ) {

            g.drawRegion(Resources.effectSheets[kind], 0, frameRow * frameSizes[kind], frameSizes[kind], frameSizes[kind], transform, waypointX[step], waypointY[step], 3);
        
        }

    }

    public final void init( int attackType, int fromX, int fromY, int damage, byte effectType, Actor source, Actor target ) {

        this.effectType = effectType;
        this.target = target;
        this.damage = damage;

        int dispX = target.posX - fromX;
        // The aim point is the target's posY offset by its damage field, the same offset update
        // uses for the text and sparks.
        int dispY = (target.posY + target.damage) - (fromY);
        // One waypoint per 20 pixels of Manhattan distance, at least 2: a displacement of (60,
        // -40) gives 100 / 20 = 5 waypoints.
        int distance = ( MathUtil.abs( dispX ) + MathUtil.abs( dispY ) ) / 20;
        
        if ( distance < 2 ) {
            distance = 2;
        }
        
        waypointX = new int[ distance ];
        waypointY = new int[ distance ];

        for ( int i = 1; i < distance; i++ ) {
            
            // Multiplying before dividing keeps integer precision: with dispX 60 and 5 waypoints,
            // x advances 12, 24, 36, 48.
            waypointX[ i ] = fromX + i * dispX / distance;
            waypointY[ i ] = fromY + i * dispY / distance;

        }

        int level = levelFor(MathUtil.angle( dispX, -dispY ));

        frameRow = ProjectileEffect.frameRows[level];
        transform = ProjectileEffect.transforms[level];

    }

    /**
     * A shot from one point to another in the given number of steps, with no target; the value is
     * shown at the end point only when showValue is set.
     */
    public final void launch( int fromX, int fromY, int value, int toX, int toY, byte steps, boolean showValue ) {

        this.target = null;
        this.damage = showValue ? value : 0;
        this.endX = toX;
        this.endY = toY;

        if ( steps < 2 ) {
            steps = 2;
        }

        waypointX = new int[ steps ];
        waypointY = new int[ steps ];

        // Index 0 holds the start point; from 0 to 100 in 4 steps gives 0, 25, 50, 75, never the
        // end point itself.
        for ( int i = 0; i < steps; i++ ) {
            waypointX[ i ] = fromX + i * ( toX - fromX ) / steps;
            waypointY[ i ] = fromY + i * ( toY - fromY ) / steps;
        }

        int level = levelFor(MathUtil.angle( toX - fromX, -( toY - fromY ) ));

        frameRow = ProjectileEffect.frameRows[level];
        transform = ProjectileEffect.transforms[level];

    }

    // maps an angle to one of 16 direction sectors
    public static int levelFor(int angle) {
        
        // Bounds are inclusive and scanned upward, so a boundary angle such as 15 lands in the
        // lower sector 0; 100 gives sector 4 with row 0 and transform 6, while 350 and any angle
        // outside 0 to 370 give 0.
        for ( int i = 0; i < levelThresholds.length - 1; i++ ) {
            
            if ( angle >= levelThresholds[i] && angle <= levelThresholds[i + 1]) {
                if (i >= 16) {
                    return 0;
                }
                
                return i;
                
            }

        }

        return 0;

    }

    public final void update() {

        // The first update already moves to waypoint 1, and step is held at the array length once
        // reached.
        step++;

        if ( step >= waypointX.length ) {

            step = waypointX.length;
            
        }
    
        if ( step == waypointX.length ) {
            
            if ( target == null ) {
                if ( damage != 0 && damage != 2000000 ) {
                    Game.screen.addFloatingText( "-".concat( String.valueOf( damage ) ), 0, endX, endY - 15, 1, -2 );
                }
                done = true;
                return;
            }

            if ( damage != 0 && damage != 2000000 ) {
                Game.screen.addFloatingText( "-".concat( String.valueOf( damage ) ), 0, target.posX, target.posY + target.damage - 15, 1, -2 );
            }
            
            if ( effectType != 0 ) {
                Game.screen.addFloatingText( AttackResult.effectNames[ effectType ], 0, target.posX, target.posY + target.damage - 15, 2, -(2) );
            }
            
            target.cooldown = 2;
            
            // Only actorType 1 reacts here, and the cast requires a Fighter.
            if ( target.actorType == 1 ) {
                
                if ( effectType == 0 ) {
                    ( ( Fighter ) target ).prepareJump();
                    Effects.spawn( target.posX, target.posY + target.damage - 10, 11 );
                } else if ( effectType == 2 ) {
                    ( ( Fighter ) target ).startSpin();
                    Effects.spawn( target.posX, target.posY + target.damage - 10, 12 );
                }
                
            }

            // Status effect 1 suppresses the kind-specific sparks; kind 2 spawns four, placed 10
            // pixels left, right, above and below the aim point.
            if ( effectType != 1 ) {
            
                if ( kind == 1 ) {
                    Effects.spawn( target.posX, target.posY + target.damage - 10, 9 );
                }
                
                if ( kind == 2 ) {
                    
                    Effects.spawn( target.posX - 10, target.posY + target.damage, 16 );
                    Effects.spawn( target.posX + 10, target.posY + target.damage, 16 );
                    Effects.spawn( target.posX, target.posY + target.damage - 10, 16 );
                    Effects.spawn( target.posX, target.posY + target.damage + 10, 16 );
                    
                }
                
                if ( kind == 5 ) {
                    Effects.spawn( target.posX, target.posY + target.damage - 10, 30 );
                }
                
            }

            done = true;
            
        }

    }

}
