package unnamed;

final class ExitAction implements Action {

	ExitAction(LevelEditor editor) {
		
    }

    /**
     * Runs `Game.quit` when the action fires.
     */
    public final void perform() {
        
    	Game.quit();
    }

}
