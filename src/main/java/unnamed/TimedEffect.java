/*
 * A status effect attached to an Actor, chosen by kind. It lasts duration seconds from its
 * creation, then removes itself from the owner's children. Times are whole seconds taken from
 * currentTimeMillis() / 1000. The constructor applies each kind's start effect. update does kind
 * 1's periodic energy drain and, at expiry, undoes kinds 0, 3, 4 and 5. paint draws kinds 1 to 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimedEffect extends Component
{
    private Actor owner;
    private int startTime;
    public int duration;
    private int lastTick;
    
    private Image image;
    private int[] colors;
    
    /**
     * Holds the owner's defense before kind 5 halves it; it is restored at expiry.
     */
    private short savedValue;
    
    private Summon sprite;
    
    public TimedEffect(short kind, int duration, Actor owner)
    {        
        this.owner = owner;
        this.kind = kind;
        this.duration = duration;
        // Stored in seconds, the same unit used by duration and the expiry check in update.
        this.startTime = (int) (System.currentTimeMillis() / 1000L);
        
        switch (kind)
        {
            case 0:

                // Only the hero's kind 0 effect sets the battle flag. The effect is not yet among
                // the owner's children here, so GameScreen.addStatus makes none for another owner.
                if (owner.id == Game.screen.player.id) Game.screen.effectActive = true;
                else owner.children.removeElement(this);
                
            break;
            
            case 2:
                
                this.colors = new int[] { 0x6B9F38, 0x72B431, 0xF8FB03, 0x7FF60C, 0xFB0F03 };
                
            break;
            
            case 1:
                
                // Starting one second behind makes the first drain fire about a second after
                // creation. For example, created at second 100 gives lastTick 99, so the first
                // drain happens at second 101.
                this.lastTick = (int) (System.currentTimeMillis() / 1000L) - 1;
                // Placed 17 pixels above the owner; update moves it to follow the owner.
                this.sprite = new Summon(owner.x, owner.y - 17, 22);
                
            break;
            
            case 3:
            case 4:
                
                int[] colors;
                
                // the palette for the kind
                if (kind == 3)
                {
                    // Ten palette entries per kind, indexed by the recolour loop below.
                    colors = new int[] { -1, -2950406, -4849665, -5778950, -7354371, -9718017, -9786901, -10969884, -11889954, -12811056 };
                }
                else
                {
                    colors = new int[] { -1381912, -3092533, -4408651, -5330011, -6185321, -6711666, -7961734, -8817301, -10330540, -11317177 };
                }            

                image = Image.createImage(50, 55);
                Graphics g = image.getGraphics();

                g.setColor(0xFFFF00DD);
                g.fillRect(0, 0, 50, 55);

                // Maps the owner's x to column 25 and the owner's y to row 50 of the 50x55
                // snapshot. For example, an owner at (120, 80) gives translate(-95, -30).
                g.translate(-owner.x + 25, -owner.y + 55 - 5);
                owner.paint(g);

                image = GameData.processImage(image);

                // Color Swapper
                int[] rgb = new int[50 * 55];
                image.getRGB(rgb, 0, 50, 0, 0, 50, 55);

                for (int i = 0 ; i < rgb.length ; i++)
                {
                    // Every pixel except exactly 0xFFFFFF is replaced by a palette entry. Opaque
                    // white (-1) gives index 0, and opaque black (0xFF000000 = -16777216) divided
                    // by 0x1C71C7 gives -9, so index 9.
                    if (rgb[i] != 0xFFFFFF) rgb[i] = colors[MathUtil.abs(rgb[i] / 0x1C71C7)];
                }

                // Alpha is processed, so the recoloured pixels keep their alpha values.
                image = Image.createRGBImage(rgb, 50, 55, true);

                // The owner stays marked dead for the effect's lifetime; update clears it at
                // expiry.
                owner.dead = true;
                
                break;
                
                
            case 5:
                
                savedValue = owner.defense;
                // Integer halving, so 15 becomes 7. At expiry defense is set back to savedValue,
                // which replaces any change made in between.
                owner.defense /= 2;
                
            break;
        }
    }
    
    public final void update()
    {
        if (kind == 1)
        {
            sprite.update();
            sprite.setPosition(owner.x, owner.y - 17);
            
            // Fires when at least two seconds have passed since lastTick. For example, with
            // lastTick 101 the next drain comes at second 103.
            if (System.currentTimeMillis() / 1000L - lastTick > 1)
            {
                lastTick = (int) (System.currentTimeMillis() / 1000L);
                
                owner.energy -= 1000;
                
                Game.screen.addFloatingText("-" + 1000, 4, owner.x, owner.y - 40, 0, -1);
                
                // Energy is clamped so it never stays below zero after a drain.
                if (owner.energy < 0) owner.energy = 0;
            }
        }
        
        // The test is strictly greater, so a 5-second effect started at second 100 ends on the
        // first update at second 106.
        if ((System.currentTimeMillis() / 1000L) - startTime > duration)
        {            
            switch (kind)
            {
                case 0:
                    
                    Game.screen.effectActive = false;
                    
                break;
                
                case 5:
                    
                    owner.defense = savedValue;
                    
                break;
                
                case 3:
                case 4:
                    
                    owner.dead = false;
                    
                break;
            }
            
            owner.children.removeElement(this);
        }
    }
    
    public final void paint(Graphics g)
    {
        switch (kind)
        {
            case 1:
                
                sprite.paint(g);
                
            break;
            
            case 2:
                
                for (int i = 0 ; i < 12 ; i++)
                {
                    // Places 12 dashes 30 degrees apart on a ring of radius 8. The >> 10 divides
                    // each product by 1024, and y is negated so positive sine points up.
                    int _x = 8 * MathUtil.cos(i * 30) >> 10;
                    
                    int _y = -(8 * MathUtil.sin(i * 30)) >> 10;
                    
                    // Each dash gets a random colour from the five-entry palette on every paint.
                    g.setColor(colors[Actor.roll(5)]);
                    g.fillRect(owner.x + _x, owner.y - owner.height + 4 + _y, 1, 5);
                }                
                
            break;
            
            case 3:
            case 4:
                
                // The image's bottom edge is at owner.y + 5 and it is centred on owner.x, so
                // snapshot row 50 and column 25 land on the owner's own position.
                g.drawImage(image, owner.x, owner.y + 50 - 45, Graphics.HCENTER|Graphics.BOTTOM);
                
            break;
        }
    }
}
