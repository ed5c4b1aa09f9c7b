package unnamed;

import javax.microedition.lcdui.Graphics;

final class MaterialButton
extends Button {
    private final ItemStack entry;

    MaterialButton(ItemScreen itemScreen, String string2, Action action, ItemStack stack) {
        super(string2, action);
        this.entry = stack;
    }

    /**
     * Draws the icon from the entry's template, with the entry's count 8 pixels right and 1 down;
     * an unknown template has no icon.
     */
    public final void paint(Graphics graphics, int n, int n2) {
        // The template is looked up on every paint rather than kept by the button.
        ItemTemplate itemTemplate = GameData.getItemTemplate(this.entry.templateId);
        if (itemTemplate != null) GameData.drawIcon(graphics, itemTemplate.iconId, n, n2, 3);
        // The count is drawn even when no icon was found; the StringBuffer only turns the count
        // into text.
        Fonts.styles[3].drawString(graphics, new StringBuffer(String.valueOf(this.entry.count)).toString(), n + 8, n2 + 1, 1);
    }
}
