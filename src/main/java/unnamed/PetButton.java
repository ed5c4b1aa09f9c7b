/*
 * A button drawn as its SpriteTile at the given point instead of a label; the label and action go
 * to Button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PetButton
extends Button {
    private final SpriteTile info;

    PetButton(ItemScreen itemScreen, String string2, Action action, SpriteTile spriteTile) {
        super(string2, action);
        this.info = spriteTile;
    }

    public final void paint(Graphics graphics, int n, int n2) {
        this.info.draw(graphics, n, n2);
    }
}
