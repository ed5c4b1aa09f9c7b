/*
 * A single menu panel drawn over whichever screen was active before it. Updating and painting pass
 * to that saved screen first. Then the HUD, panel, title, optional item widget and Layout's own
 * drawing follow on top. init must run before the menu is shown, to set its geometry, title and
 * soft keys. The right key returns to the saved screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Màn hình: Khung Menu
public final class MenuScreen extends Layout
{
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    public static MenuScreen instance;
    
    /**
     * The screen underneath the menu, captured in updateScreen.
     */
    private Layout previousScreen;
    public Widget menuItems;
    private int x, y, width, height;
    public int mode;
    private String title;
    public int cursor;

    public static MenuScreen getInstance()
    {
        if (instance == null)
        {
            return instance = new MenuScreen();            
        }

        return instance;
    }

    public final void updateScreen()
    {   
        // If the menu is shown again while it is current, the old saved screen is kept. Otherwise
        // previousScreen would become the menu itself, and paintScreen and updateItems would call
        // themselves without end.
        if (Game.currentScreen != this)
        {
            previousScreen = Game.currentScreen;
        }
        
        super.updateScreen();
    }
    
    public final void init(int x, int y, int width, int height, String title, Button selectButton)
    {
        mode = 0;
        
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.title = title;
        this.leftKey = selectButton;        
        // The right soft key is always bound to CloseAction, which re-shows previousScreen.
        this.rightKey = new Button("Đóng", new CloseAction(this));
    }
    
    /**
     * Keeps the screen underneath updating while the menu is open. previousScreen must already be
     * set by updateScreen.
     */
    public final void updateItems()
    {
        // Update Previous Screen
        previousScreen.updateItems();
        
        if (menuItems != null) menuItems.update();
    }
    
    /**
     * Every key goes to menuItems with no null check, so menuItems must be set before any key
     * arrives.
     */
    public final boolean onKey(int key)
    {
        // Menu Items
        return menuItems.onKey(key);
    }
    
    /**
     * The order matters: the screen below, then the HUD, then the panel. The translate moves the
     * origin to the panel's top-left corner for everything drawn after it.
     */
    public final void paintScreen(Graphics g)
    {
        // Draw Previous Screen
        previousScreen.paintScreen(g);
        
        // Draw HUD
        Game.drawHud(g);
        
        // Move Drawing Origin
        g.translate(x, y);
        
        // Draw Panel
        GameData.drawPanel(g, 0, 0, width, height);
        
        // Draw Title
        if (mode == 0)
        {
            // Mode 0 draws the title in the main font at y 3; any other mode uses the highlight
            // font at y 6, both placed at x = width / 2.
            Fonts.main.drawString(g, title, width / 2, 3, 2);
        }
        else
        {
            Fonts.highlightFont.drawString(g, title, width / 2, 6, 2);
        }
        
        // Menu Items
        if (menuItems != null) menuItems.paint(g);
        
        super.paintScreen(g);
    }
    
    /**
     * Static accessor that CloseAction uses to reach the private saved screen.
     */
    static Layout getPreviousScreen(MenuScreen screen)
    {
        return screen.previousScreen;
    }
}
