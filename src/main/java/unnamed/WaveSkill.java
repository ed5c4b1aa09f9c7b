/*
 * A 16-tick cast on the player. On even ticks 0–8 it spawns a kind-10 effect 80 pixels above the
 * player and a kind-3 effect at the facing step point. At tick 9 it fires one projectile from that
 * point at the attack target, carrying the full skillDamage and statusId.
 */
package unnamed;

public final class WaveSkill extends Skill {

	
	public final void apply(Fighter target) {
		
	}
	public final void step(Player source) {
		
		super.step(source);
		if(source.actionState == 0) return;
		// Tick 16 is tested before the frame ranges, so the end of the action takes precedence.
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
			
			if(source.tick % 2 == 0) {
				
				Effects.spawn(source.x +  Skill.stepX[source.facing], source.y - 80, 10);
				Effects.spawn(source.x +  Skill.stepX[source.facing], source.y + Skill.stepY[source.facing], 3);
			}
			source.type = 4;
			source.animFrame = 4;		
		}
		
		if(source.tick == 9)
			Game.screen.fireProjectile(1, source, source.attackTarget, source.x + Skill.stepX[source.facing], source.y + Skill.stepY[source.facing], source.skillDamage, source.statusId);
		
		source.tick++;
	}	
}
