/*
 * Action that asks the MIDlet platform to open the given URL, waits half a second, then destroys
 * the MIDlet.
 */
package unnamed;

import game.GameMidlet;

final class UrlOpener implements Action {

    UrlOpener(ExitScreen editor, String s)
    {
        url = s;
    }

    public final void perform()
    {
        try{
        GameMidlet.instance.platformRequest(url);
        Thread.sleep(500L);
        }
        catch(Exception e) {}
        // Runs even if the request or the sleep throws.
        GameMidlet.instance.notifyDestroyed();
    }

    private final String url;
}
