package unnamed;

/**
 * Runs a multi-shot sequence: the animation replays until `priority()` shots have fired, then the
 * action ends at tick 8.
 */
public final class ArrowSkill extends Skill {

	
	private int level;
	private byte id;
	private byte priority = 1;
	
	public final void setDelay(int delay) {
		this.level = delay;}
	/**
	 * Maps level to shot count: levels 1–3 give 3, 4–5 give 4, and 6–9 give 5–8. Any other level
	 * keeps the last result, which starts at 1.
	 */
	public final int priority() {
		switch(this.level) {
		case 1:
		case 2:
		case 3:
			priority = 3; break;
		case 4:
		case 5:
			priority = 4; break;
		case 6:
			priority = 5; break;
		case 7:
			priority = 6; break;
		case 8:
			priority = 7; break;
		case 9:
			priority = 8; break;}
		return this.priority;}
	public final void resetState(Player source) {
		
		super.resetState(source);
		// Morale 0 marks the action as finished, so nothing advances.
		if(source.morale == 0) return;
		if(source.tick == 8) {
			
			source.morale = 0;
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
			
			// Rows are indexed by accuracy (0–3), columns by shot id. `priority()` tops out at 8,
			// so id stays within the 11 columns.
			short lel[][] = new short[][] {
					
					{90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225},
					{270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45},
					{180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315},
					{0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225}
			};
			
			// the damage is split over all shots unless it is the special value 2000000
			Game.screen.fireAngledProjectile(3, source, source.target2, source.x + Skill.pivotX[source.accuracy], source.y + Skill.pivotY[source.accuracy], source.damage2 != 2000000? source.damage2 / this.priority : source.damage2, source.statusId, lel[source.accuracy][this.id]);
			// Resetting tick to 0 (then 1 after the increment) replays ticks 1–3 for the next
			// shot. With priority 3, shots fire with id 0, 1 and 2.
			id++;
			if(id < this.priority) source.tick = 0;
		}
		
		source.tick++;
	}
	public final void apply(Fighter target) {
		
	}
}
