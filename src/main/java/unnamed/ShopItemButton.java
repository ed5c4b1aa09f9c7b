/*
 * A shop button drawn as the icon of its item template, centred on the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ShopItemButton
extends Button {
    private final ItemTemplate itemDef;

    ShopItemButton(ItemScreen itemScreen, String string2, Action action, ItemTemplate itemTemplate) {
        super(string2, action);
        this.itemDef = itemTemplate;
    }

    public final void paint(Graphics graphics, int n, int n2) {
        // The template is fetched again by id through GameData, so its iconId comes from there
        // rather than from the kept object.
        ItemTemplate itemTemplate = GameData.getItemTemplate(this.itemDef.id);
        GameData.drawIcon(graphics, itemTemplate.iconId, n, n2, 3);
    }
}
