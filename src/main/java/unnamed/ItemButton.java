/*
 * A grid button that draws its Item centred at the given point, over a filled 16 by 16 square when
 * the item is marked for sale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemButton
extends Button {
    private final Item item;

    ItemButton(ItemScreen itemScreen, String string2, Action action, Item item) {
        super(string2, action);
        this.item = item;
    }

    public final void paint(Graphics graphics, int n, int n2) {
        if (this.item.forSale) {
            graphics.setColor(7706352);
            graphics.fillRect(n - 8, n2 - 8, 16, 16);
        }
        this.item.draw(graphics, n, n2);
    }
}
