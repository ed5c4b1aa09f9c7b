/*
 * Animates a plain attack over nine values of tick and, at tick 3, shows its hit on the target;
 * apply does nothing.
 */
package unnamed;

public final class BasicAttack extends Skill {

	
	public final void apply(Fighter target) {
		
	}
	
	public final void step(Player source) {
		
		super.step(source);
		// An idle attacker is neither animated nor advanced.
		if(source.actionState == 0) return;
		// Each pose lasts two ticks: 0-1 frame 4, 2-3 frame 5 (type 4), 4-5 frame 6, 6-7 frame 7
		// (type 5), and 8 returns to idle.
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

	        	if(source.attackTarget != null) {
	        		
		        	// Only monsters react: status 0 makes the target jump under effect 11, status
		        	// 2 makes it spin under effect 12.
		        	if(source.attackTarget.actorType == 1) {
		        		
		        		if(source.statusId == 0) {
		        			
		        			Effects.spawn(source.attackTarget.x, (source.attackTarget.y - 10), 11);
		        			 ((Fighter) source.attackTarget).prepareJump();
		        		}
		        		else if(source.statusId == 2) {
		        			Effects.spawn(source.attackTarget.x, (source.attackTarget.y - 10), 12);
		        			 ((Fighter) source.attackTarget).startSpin();
		        		}
		        	}
		        	source.attackTarget.cooldown = 2;
		        	// A damage of 0 or 2000000 shows no number.
		        	if(source.skillDamage != 0 && source.skillDamage != 2000000)
		        	 Game.screen.addFloatingText(new StringBuffer().append("-").append( source.skillDamage).toString(), 0, source.attackTarget.x, source.attackTarget.y - 15, -1, -2);

	                // statusId indexes effectNames, e.g. 1 shows "Trượt".
	                if(source.statusId != 0)
                    Game.screen.addFloatingText(AttackResult.effectNames[source.statusId], 0, source.attackTarget.x, source.attackTarget.y - 15, 2, -2);
	        	}
        }
		source.tick++;
  }
}
