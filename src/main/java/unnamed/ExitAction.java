/*
 * Action whose perform quits the game; the constructor ignores its argument.
 */
package unnamed;

final class ExitAction implements Action {

	ExitAction(ExitScreen editor) {
		
    }

    public final void perform() {
        
    	Game.quit();
    }

}
