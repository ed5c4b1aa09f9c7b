/*
 * Runs an 8-tick strike animation on the player and, at tick 3, hits its attack target. An
 * actorType 1 target is cast to Fighter and prepareJump is called on it. Any target has its
 * cooldown set to 2, gets a kind-3 effect 10 pixels above it and, unless skillDamage is 2000000, a
 * floating damage number 15 pixels above.
 */
package unnamed;

public final class KillEffect extends Skill {

	public final void apply(Fighter target) {
		
	}
	
	public final void step(Player source) {
		
		super.step(source);
		// actionState 0 means the action has finished.
		if(source.actionState == 0) return;
		if(source.tick == 8) {
			
			source.actionState = 0;
			source.tick = 0;
			source.animFrame  = 0;		
		}
		else if(source.tick == 7 || source.tick == 6) {
			
			source.type = 5;
			source.animFrame = 7;		
		}
		else if(source.tick == 5 || source.tick == 4) {
			
			source.type = 5;
			source.animFrame = 6;
		}
		else if(source.tick == 3 || source.tick == 2) {
			
			source.type = 4;
			source.animFrame = 5;
									
		}
		else {
			
			source.type = 4;
			source.animFrame = 4;		
		}
		if(source.tick == 3) {
	        	// With no attack target only the animation plays.
	        	if(source.attackTarget != null) {
		        	if(source.attackTarget.actorType == 1)
		        	((Fighter) source.attackTarget).prepareJump();
		        	source.attackTarget.cooldown = 2;
		        	Effects.spawn(source.attackTarget.x, (source.attackTarget.y - 10), 3);
		        	if(source.skillDamage != 2000000)
		        	Game.screen.addFloatingText(new StringBuffer().append("-").append( source.skillDamage).toString(), 0, source.attackTarget.x, source.attackTarget.y - 15, -1, -2);
	        	}
			}
        source.tick++;
	}
}
