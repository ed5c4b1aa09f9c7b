/*
 * A bag slot button: it paints the icon of Inventory.slots[index] and, over it, that slot's count
 * from ItemScreen.getSlotCount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotButton
extends Button {
    private ItemScreen screen;
    private final int index;

    SlotButton(ItemScreen itemScreen, String string2, Action action, int n) {
        super(string2, action);
        this.screen = itemScreen;
        this.index = n;
    }

    public final void paint(Graphics graphics, int n, int n2) {
        GameData.drawIcon(graphics, Inventory.slots[this.index].iconId, n, n2, 3);
        // The count is drawn with font style 3, offset 8 pixels right and 1 down from the icon's
        // point.
        Fonts.styles[3].drawString(graphics, new StringBuffer(String.valueOf(ItemScreen.getSlotCount(this.index))).toString(), n + 8, n2 + 1, 1);
    }
}
