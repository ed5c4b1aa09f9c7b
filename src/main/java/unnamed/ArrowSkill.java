package unnamed;

/**
 * Runs a multi-shot sequence: the animation replays until `shotCount()` shots have fired, then the
 * action ends at tick 8.
 */
public final class ArrowSkill extends Skill {

	
	private int level;
	private byte id;
	private byte shotCount = 1;
	
	public final void setLevel(int level) {
		this.level = level;}
	/**
	 * Maps level to shot count: levels 1–3 give 3, 4–5 give 4, and 6–9 give 5–8. Any other level
	 * keeps the last result, which starts at 1.
	 */
	public final int shotCount() {
		switch(this.level) {
		case 1:
		case 2:
		case 3:
			shotCount = 3; break;
		case 4:
		case 5:
			shotCount = 4; break;
		case 6:
			shotCount = 5; break;
		case 7:
			shotCount = 6; break;
		case 8:
			shotCount = 7; break;
		case 9:
			shotCount = 8; break;}
		return this.shotCount;}
	public final void step(Player source) {
		
		super.step(source);
		// actionState 0 marks the action as finished, so nothing advances.
		if(source.actionState == 0) return;
		if(source.tick == 8) {
			
			source.actionState = 0;
			source.tick = 0;
			source.animFrame  = 0;
			id = 0;	
		}
		else if(source.tick >= 6 && source.tick < 8) {
			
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
			
			// Rows are indexed by facing (0–3), columns by shot id. `shotCount()` tops out at 8,
			// so id stays within the 11 columns.
			short angles[][] = new short[][] {
					
					{90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225},
					{270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45},
					{180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315},
					{0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225}
			};
			
			// the damage is split over all shots unless it is the special value 2000000
			Game.screen.fireAngledProjectile(3, source, source.attackTarget, source.x + Skill.pivotX[source.facing], source.y + Skill.pivotY[source.facing], source.skillDamage != 2000000? source.skillDamage / this.shotCount : source.skillDamage, source.statusId, angles[source.facing][this.id]);
			// Resetting tick to 0 (then 1 after the increment) replays ticks 1–3 for the next
			// shot. With shotCount 3, shots fire with id 0, 1 and 2.
			id++;
			if(id < this.shotCount) source.tick = 0;
		}
		
		source.tick++;
	}
	public final void apply(Fighter target) {
		
	}
}
