/*
 * A modal grid of Button cells with a cursor and smooth vertical scrolling, drawn over the screen
 * that was current before it. Call setLayout before setItems, because the scroll limit uses
 * columns, cellSize and panelHeight. Call updateScreen before painting, because it records the
 * screen drawn underneath. onKey moves selectedIndex and sets a scroll target, updateItems eases
 * toward that target each frame, and the scroll fields are static, so all instances share them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GridPanel extends Layout
{
    private static GridPanel instance;
    
    public GridPanel() 
    {
        this.rightKey = new Button("Đóng", new CloseGridAction(this));
        this.leftKey = new Button("Chọn", new ConfirmItemAction(this));
    }
    
    public static GridPanel getInstance()
    {
        if (instance == null)
        {
            return instance = new GridPanel();
        }
        return instance;
    }
    
    // Positions
    private int originX, originY, padX, padY;
    
    // Panel
    private int panelWidth, panelHeight, columns, cellSize;
    /**
     * scrollVelocity keeps only the fractional remainder of the scroll, in its low 4 bits, between
     * frames.
     */
    private static int targetScroll, scrollOffset, scrollVelocity, scrollDelta, maxScroll;
    
    // Cursor
    public int selectedIndex;
    
    // Items
    public Vector items;
    
    // Item Title
    private String itemTitle;
    
    private Layout previousScreen;
    
    public final void updateScreen()
    {
        // paintScreen draws this screen beneath the grid, so it must be recorded before this panel
        // becomes current.
        previousScreen = Game.currentScreen;
        
        super.updateScreen();
    }
    
    /**
     * The origin is fixed at 20,20. Cells are square and sized from the width less 6 pixels of
     * border, and the leftover width becomes padding. For example, width 130 with 6 columns gives
     * cellSize 124/6 = 20 and padding (124 - 120)/2 = 2.
     */
    public final void setLayout(int x, int y, int panelWidth, int panelHeight, int columns)
    {
        // Position
        originX = 20;
        originY = 20;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.columns = columns;
        
        // Cell Size
        cellSize = (this.panelWidth - 6) / this.columns;
        
        // Center Panel
        padY = padX = ((this.panelWidth - 6) - cellSize * this.columns) / 2;
    }
    
    public final void setItems(Vector items, String itemTitle)
    {
        this.itemTitle = itemTitle;
        this.items = items;
        
        // Scrolling
        int extraRows = items.size() % columns != 0 ? 1 : 0;
        // Rows are rounded up, multiplied by cellSize, less the view height. For example, 14 items
        // in 6 columns with cell 20 and height 80 give 3 rows, so 60 - 48 = 12. The result is
        // floored at 0 so short grids don't scroll.
        maxScroll = (items.size() / columns + extraRows) * cellSize - (panelHeight - 32);
        if (maxScroll < 0) maxScroll = 0;
    }
    
    public final void updateItems()
    {
        if (scrollOffset != targetScroll)
        {
            // This is fixed point with 4 fractional bits: each frame moves about a quarter of the
            // gap, and the carried bits let small gaps still close. For example, from 0 to a
            // target of 40: step 10, then a gap of 30 gives step 7 with 8 carried.
            scrollDelta = ((targetScroll - scrollOffset) << 2);
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xF;
        }
    }
    
    public final void onKey()
    {
        boolean flag = false;
        
        // Up
        if (Game.isKeyDown(2))
        {
            flag = true;
            if (selectedIndex / columns > 0) selectedIndex -= columns;
        }
        // Left
        else if (Game.isKeyDown(4))
        {
            flag = true;
            selectedIndex--;
            if (selectedIndex < 0) selectedIndex = 0;

        }
        // Right
        else if (Game.isKeyDown(6))
        {
            flag = true;
            selectedIndex++;
            if (selectedIndex >= items.size()) selectedIndex = items.size() - 1;
        }
        // Down
        else if (Game.isKeyDown(8))
        {
            flag = true;
            // Moves down only if a cell lies directly below. For example, with 14 items in 6
            // columns, index 7 goes to 13, but index 8 stays because 14 is past the end.
            if (selectedIndex / columns < items.size() / columns && selectedIndex + columns < items.size()) selectedIndex += columns;
        }
        
        // Scroll
        if (flag)
        {
            // Centres the cursor's row in the view, clamped to the range 0 to maxScroll.
            targetScroll = (selectedIndex / columns) * cellSize - (panelHeight - 31) / 2;
            
            if (targetScroll < 0) targetScroll = 0;
            if (targetScroll > maxScroll) targetScroll = maxScroll;
        }
        
        super.onKey();
    }
    
    public final void paintScreen(Graphics g)
    {
        int firstCell, lastCell;
                
        // Draw Previous Screen
        previousScreen.paintScreen(g);
        
        // Draw HUD
        Game.drawHud(g);
        
        // Draw Panel
        GameData.drawPanel(g, originX, originY, panelWidth, panelHeight);
        
        // Draw Title
        Fonts.main.drawString(g, itemTitle, originX + panelWidth / 2, originY + 2, 2);
        
        // Move Drawing Origin
        g.translate(originX + 3 + padX, originY + 26 + padY);
        
        // Clip
        g.setClip(0, 0, panelWidth - (padX << 1), panelHeight - 30 - padY);
        
        // Move Drawing Origin
        g.translate(0, -scrollOffset);
        
        // Draw Cursor
        GameData.drawCursor(g, (selectedIndex % columns) * cellSize, (selectedIndex / columns) * cellSize, cellSize, cellSize);
        
        // Draw Items
        firstCell = ((scrollOffset / cellSize) * columns);
        // Covers one row more than fits, plus one for a row cut at the top, then is capped at
        // items.size().
        lastCell = firstCell + (((panelHeight - 31) / cellSize) + 2) * columns;
        
        if (lastCell > items.size())
        {
            lastCell = items.size();
        }
        
        for (int i = firstCell ; i < lastCell ; i++)
        {
            // items must hold Buttons, each painted at its cell's centre.
            Button item = (Button)items.elementAt(i);
            g.setColor(GameData.colors[0]);
            g.drawRect((i % columns) * cellSize, (i / columns) * cellSize, cellSize, cellSize);
            item.paint(g, (i % columns) * cellSize + cellSize / 2, (i / columns) * cellSize + cellSize / 2);
        }
        
        super.paintScreen(g);
    }
    
    static Layout getPreviousScreen(GridPanel panel)
    {
        return panel.previousScreen;
    }
    
    static void clearTitle(GridPanel panel, String title)
    {
        panel.itemTitle = null;
    }
    
    static void clearPreviousScreen(GridPanel panel, Layout screen)
    {
        panel.previousScreen = null;
    }
}
