package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A shot of one effect kind that carries its texts to the target: 20 px per update from the
 * start point, then lines[0] (damage) and lines[1] (status) are shown over the target.
 */
public final class FloatingText extends Component
{
    public String[] lines = new String[2];

    private Actor target;

    public FloatingText(int x, int y, Player source, Actor target, byte kind)
    {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.target = target;
    }

    public final void update()
    {
        int toX = target.posX;
        int toY = target.posY + target.damage;
        int d = MathUtil.distance(x, y, toX, toY);

        // Farther than one 20 px step the shot moves and lands on a later update; within a step it
        // lands now, so it never overshoots the target.
        if (d > 20)
        {
            // From 0,0 toward 30,40 (d 50) the step is 12,16; integer division rounds toward zero,
            // so a step can fall a pixel short.
            x += (toX - x) * 20 / d;
            y += (toY - y) * 20 / d;
            return;
        }

        if (lines[0] != null)
        {
            Game.screen.addFloatingText(lines[0], 0, toX, toY - 15, 1, -2);
        }
        if (lines[1] != null)
        {
            Game.screen.addFloatingText(lines[1], 0, toX, toY - 15, 2, -2);
        }
        target.cooldown = 2;
        target.prepareJump();
        done = true;
    }

    public final void paint(Graphics g)
    {
        if (kind < ProjectileEffect.frameSizes.length && Resources.loadEffectSheet(kind) != null)
        {
            int size = ProjectileEffect.frameSizes[kind];
            g.drawRegion(Resources.effectSheets[kind], 0, 0, size, size, 0, x, y, 3);
        }
    }
}
