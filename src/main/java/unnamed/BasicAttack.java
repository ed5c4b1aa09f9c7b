package unnamed;

public final class BasicAttack extends Skill {

	
	public final void apply(Fighter target) {
		
	}
	
	public final void resetState(Player source) {
		
		super.resetState(source);
		if(source.morale == 0) return;
		if(source.tick == 8) {
			
			source.morale = 0;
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

	        	// With no target, the tick-3 hit does nothing besides advancing.
	        	if(source.target2 != null) {
	        		
		        	// Only kind 1 targets are treated as Fighter. Status 0 spawns effect 11 and a
		        	// jump, status 2 spawns effect 12 and a spin. Other statuses get neither.
		        	if(source.target2.actorType == 1) {
		        		
		        		if(source.statusId == 0) {
		        			
		        			Effects.spawn(source.target2.x, (source.target2.y - 10), 11);
		        			 ((Fighter) source.target2).prepareJump();
		        		}
		        		else if(source.statusId == 2) {
		        			Effects.spawn(source.target2.x, (source.target2.y - 10), 12);
		        			 ((Fighter) source.target2).startSpin();
		        		}
		        	}
		        	// Cooldown is set for every target kind.
		        	source.target2.cooldown = 2;
		        	// Zero damage and the 2000000 marker show no number. The status label uses the
		        	// same spot with different trailing arguments.
		        	if(source.damage2 != 0 && source.damage2 != 2000000)
		        	 Game.screen.addFloatingText(new StringBuffer().append("-").append( source.damage2).toString(), 0, source.target2.x, source.target2.y - 15, -1, -2);

	                if(source.statusId != 0)
                    Game.screen.addFloatingText(AttackResult.effectNames[source.statusId], 0, source.target2.x, source.target2.y - 15, 2, -2);
	        	}
        }
		source.tick++;
  }
}
