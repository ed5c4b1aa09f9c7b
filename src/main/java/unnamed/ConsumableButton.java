/*
 * Grid cell for an item stack that draws the item's icon, an optional cycling glow and the stack
 * count.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ConsumableButton
extends Button {
    private final ItemStack entry;
    private final ItemTemplate itemDef;

    ConsumableButton(ItemScreen itemScreen, String string2, Action action, ItemStack stack, ItemTemplate itemTemplate) {
        super(string2, action);
        this.entry = stack;
        this.itemDef = itemTemplate;
    }

    public final void paint(Graphics graphics, int n, int n2) {
        // Draws nothing when the stack's template id has no template.
        if (GameData.getItemTemplate(this.entry.templateId) != null) {
            GameData.drawIcon(graphics, GameData.getItemTemplate(this.entry.templateId).iconId, n, n2, 3);
            if (this.itemDef.effectIndex != -1) {
                GameData.drawGlow(graphics, n - 9, n2 - 9, 17, 17, this.itemDef.effectFrame, ItemTemplate.effectColors[this.itemDef.effectIndex], 16516369);
                // effectFrame belongs to the template, so every cell showing that item moves it
                // forward; in steps of 3 it runs 0, 3, … 66, then 69 passes 68 and it starts again
                // at 0.
                this.itemDef.effectFrame += 3;
                if (this.itemDef.effectFrame > 68) {
                    this.itemDef.effectFrame = 0;
                }
            }
            Fonts.styles[3].drawString(graphics, new StringBuffer(String.valueOf(this.entry.count)).toString(), n + 8, n2 + 1, 1);
        }
    }
}
