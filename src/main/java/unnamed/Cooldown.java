/*
 * Draws one cooldown slot: an icon with an overlay cut from a shared 20x20 cooldown image. The
 * overlay shrinks from the top as the wait passes. start turns the slot into a skill slot (state
 * 1), setCounterType turns it into a counter slot (state 2), and reset blanks it. loadIcon must
 * run before paintCooldown can draw an overlay.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * state -1 draws nothing. State 1 shows a skill cooldown by skillId; state 2 shows a counter
 * cooldown by counterType.
 */
public final class Cooldown
{
    // States
    public byte state = -1;
    
    private byte skillId, counterType;
    /**
     * One image is shared by every Cooldown and is set only by loadIcon.
     */
    private static Image icon = null;
    
    public boolean active = false;
    
    public static void loadIcon()
    {
        icon = Assets.getImage("cooldown");
    }
    
    public final void start(int skillId, boolean active)
    {
        state = 1;
        this.skillId = (byte)skillId;
        this.active = active;
    }
        
    public final void paintCooldown(Graphics g, int x, int y)
    {
        if (state != -1)
        {
            if (state == 1)
            {
                if (SpriteSheets.skills != null) SpriteSheets.skills.drawFrame(skillId, x - 2, y - 1, 0, 0, g);
                
                long currentTime = System.currentTimeMillis();
                // This gives the milliseconds elapsed since the player's cooldown for this skill
                // began.
                currentTime -= Game.screen.player.cooldownStart[skillId];
                
                if (currentTime < Game.screen.player.skillCooldown[skillId])
                {
                    // Scales elapsed time to a 0..20 row offset. For example, 500 of 2000 ms gives
                    // 5, so rows 5 to 19 of the overlay cover the icon. Once elapsed time reaches
                    // the cooldown, no overlay is drawn.
                    int cdHeight = (int)((currentTime * 20) / Game.screen.player.skillCooldown[skillId]);

                    // The destination y moves down by cdHeight along with the source, so the
                    // overlay's bottom edge stays fixed while its top sinks.
                    g.drawRegion(icon, 0, cdHeight, 20, 20 - cdHeight, 0, x - 2, y - 2 + cdHeight, Graphics.TOP|Graphics.LEFT);
                }
            }
            else
            {
                // State 2 takes its icon and duration from counterDefs[counterType] and its elapsed time
                // from the hero's timers.
                GameData.drawIcon(g, Inventory.counterDefs[counterType].width, x, y, 0);
                // Prints the hero's current count for this counter beside the icon.
                Fonts.styles[3].drawString(g, Game.screen.player.counters[counterType] + "", x + 16, y + 9, 1);
                long currentTime = System.currentTimeMillis();
                currentTime -= Game.screen.player.timers[counterType];
                if (currentTime < Inventory.counterDefs[counterType].extraA)
                {
                    // Same scaling as the skill case, with extraA as the total. For example, 300
                    // of 1200 ms gives a 5-row offset.
                    int cdHeight = (int)((currentTime * 20) / Inventory.counterDefs[counterType].extraA);

                    g.drawRegion(icon, 0, cdHeight, 20, 20 - cdHeight, 0, x - 2, y - 2 + cdHeight, Graphics.TOP|Graphics.LEFT);
                }
            }
        }
    }
    
    public final byte getSkillId() { return skillId; }
    public final byte getCounterType() { return counterType; }
    
    /**
     * Switches the slot to state 2; the counter's icon, count and timer are then read from its
     * definition and the hero.
     */
    public final void setCounterType(int counterType)
    {
        state = 2;
        this.counterType = (byte)counterType;
    }
    
    public final void reset() { state = -1; }
}
