package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite animation of one kind at a point (Effects.spawn). done is set after the last frame; an
 * owner that keeps it (Player.aura, bubble) just goes on painting the loop.
 */
public final class EffectEntry extends Component
{
    // the kind BurstSkill puts on each target
    public static final int PUFF = 13;

    /**
     * 12 updates at 4 per sheet frame cover the three frames.
     */
    private static final int FRAMES = 12;

    private int frame;

    public EffectEntry(int x, int y, int kind)
    {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public final void update()
    {
        frame++;
        if (frame >= FRAMES)
        {
            // frame wraps to 0, so an owner that keeps the entry loops it.
            frame = 0;
            done = true;
        }
    }

    public final void paint(Graphics g)
    {
        // sheet kind % 7 holds three square frames, one above the other, each shown 4 updates
        javax.microedition.lcdui.Image sheet = Resources.loadEffectSheet(kind % 7);
        if (sheet != null)
        {
            int w = sheet.getWidth();
            // frame / 4 picks row 0, 1 or 2. For example, frame 9 on a 16 px wide sheet reads from
            // y 32.
            g.drawRegion(sheet, 0, frame / 4 * w, w, w, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
