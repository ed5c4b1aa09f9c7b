/*
 * Plays a 16-tick cast. On even ticks up to 8 it spawns a charge effect ahead of the player. At
 * tick 9 it fires a spread of angled projectiles, with directions taken from the static table for
 * the player's facing and level. setLevel must be given 1–10 before stepping, and level 0 fires
 * nothing. Each shot's damage is skillDamage divided by the shotCount field. The 2000000 value is
 * carried whole by every shot.
 */
package unnamed;

public final class MultiShotSkill extends Skill {

	
	// per-shot spawn offsets, indexed by shot number
	private static byte offsetX[] = new byte[]{0, 20, 20, 0, 0, 20, 20, 20, 20, 20};
	/**
	 * Both offset arrays have 10 entries, more than the longest angle row (8), so indexing by shot
	 * number stays in range.
	 */
	private static byte offsetY[] = new byte[]{0, 0, 0, 20, 20, 20, 20, 20, 20, 20};
	/**
	 * Indexed [facing 0–3][level − 1, for levels 1–10][shot]. Row length is the number of shots
	 * fired.
	 */
	private static short[][][] angle;
	/**
	 * Selects the angle row as level − 1; it must be 0–10, and 0 skips firing.
	 */
	private int level;
	/**
	 * Starts at 1 and changes only inside shotCount(). step divides by this field directly, so
	 * damage is undivided until shotCount() has been called for the current level.
	 */
	private byte shotCount = 1;
	
	public final void setLevel(int level) {
		this.level = level;}
	/**
	 * Same level-to-count mapping as the arrow skill, and level 10 fires its row's 7 shots. The
	 * count divides the damage, so level 4 with 400 damage gives 100 per shot.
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
		case 10:
			shotCount = 7; break;
		case 9:
			shotCount = 8; break;}
		return this.shotCount;}
	public final void step(Player source) {
		
		super.step(source);
		if(source.actionState == 0) return;
		if(source.tick == 16) {
			
			source.actionState = 0;
			source.tick = 0;
			source.animFrame  = 0;	
		}
		else if(source.tick >= 14 && source.tick < 16) {
			
			source.type = 5;
			source.animFrame = 7;		
		}
		else if(source.tick == 13 || source.tick == 12) {
			
			source.type = 5;
			source.animFrame = 6;
		}
		else if(source.tick == 11 || source.tick == 10) {
			
			source.type = 4;
			source.animFrame = 5;							
		}
		else {
			
			// Even ticks 0–8 spawn a kind-3 effect at the facing step offset.
			if(source.tick % 2 == 0)
				Effects.spawn(source.x +  Skill.stepX[source.facing], source.y + Skill.stepY[source.facing], 3);
			source.type = 4;
			source.animFrame = 4;		
		}
		
		// Example: facing 2 at level 9 fires 8 shots at 180, 45, 315, 0, 135, 225, 270 and 90.
		// With shotCount at 8, 800 damage gives 100 each.
		if(source.tick == 9 && this.level > 0) {
	    				
			// Shot i starts at the facing step point plus offsetX[i] and offsetY[i]; shot 3, for
			// example, is offset by (0, 20).
			for(int i = 0; i < angle[source.facing][level - 1].length; i++)
				Game.screen.fireAngledProjectile(1, source, source.attackTarget, source.x + Skill.stepX[source.facing] + offsetX[i], source.y + Skill.stepY[source.facing] + offsetY[i], source.skillDamage != 2000000? source.skillDamage / this.shotCount : source.skillDamage, source.statusId, angle[source.facing][this.level - 1][i]);
		}
		
		source.tick++;
	}

	public final void apply(Fighter target) {
		
	}
	
	static {
		
		// Filled once when the class loads. The level-10 row is the same for every facing.
		angle = new short[][][] {
			
				{{90, 315, 225}, {90, 315, 235}, {90, 315, 225}, {90, 315, 225, 270}, 
				{90, 315, 225, 270}, {90, 315, 225, 270, 45}, {90, 315, 225, 270, 45, 135}, {90, 315, 225, 270, 45, 135, 180},
				{90, 315, 225, 270, 45, 135, 0}, {90, 315, 225, 270, 45, 135, 0}},
				{{270, 135, 45}, {270, 135, 45}, {270, 135, 45}, {270, 135, 45, 90}, 
				{270, 135, 45, 90}, {270, 135, 45, 90, 315}, {270, 135, 45, 90, 315, 235}, {270, 135, 45, 90, 315, 235, 180},
				{270, 135, 45, 90, 315, 235, 0}, {90, 315, 225, 270, 45, 135, 0}},
				{{180, 45, 315}, {180, 45, 315}, {180, 45, 315}, {180, 45, 315, 0}, 
				{180, 45, 315, 0}, {180, 45, 315, 0, 135}, {180, 45, 315, 0, 135, 225}, {180, 45, 315, 0, 135, 225, 270}, 
				{180, 45, 315, 0, 135, 225, 270, 90}, {90, 315, 225, 270, 45, 135, 0}},
				{{0, 135, 225}, {0, 135, 225}, {0, 135, 225}, {0, 135, 225, 180}, 
				{0, 135, 225, 180}, {0, 135, 225, 180, 45}, {0, 135, 225, 180, 45, 90}, {0, 135, 225, 180, 45, 90, 270}, 
				{0, 135, 225, 180, 45, 90, 270, 315}, {90, 315, 225, 270, 45, 135, 0}}
				
		};
	}
}
