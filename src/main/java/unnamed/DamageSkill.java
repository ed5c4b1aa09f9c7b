/*
 * Plays an 18-tick cast on the player. At tick 3 it acts on every element of the target Vector,
 * which must all be Actor instances. With the constructor's foreach flag set, it shows floating
 * damage and status text over each target. Otherwise it fires one projectile at each target.
 */
package unnamed;

import java.util.Vector;

public final class DamageSkill extends Skill {

	
	private boolean foreach;
	private Vector v;
	
	public DamageSkill(boolean foreach) {
		
		this.v = new Vector();
		this.foreach = foreach;
	}
	public final void setTargets(Vector effects) {
		
		this.v = effects;
	}
	public final void apply(Fighter target) {
		
	}
	public final void step(Player source) {
		
		// No super call or actionState check here. The wind-down is longer: frame 7 holds for ticks
		// 6–17 and the action ends at 18.
		source.type = 4;
		if(source.tick == 18) {
			
			source.actionState = 0;
			source.tick = 0;
			source.animFrame  = 0;		
		}
		else if(source.tick >= 6 && source.tick < 18) {
			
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
			
			if(foreach) {
				
				
				for(int i = 0; i < this.v.size(); i++) {
					
					Actor target = (Actor) this.v.elementAt(i);
        			// The text starts at the player's facing pivot point and is given both the
        			// source and the target.
        			FloatingText p = new FloatingText(source.x + Skill.pivotX[source.facing], source.y + Skill.pivotY[source.facing], source, target, (byte) 4);
        			// The if covers only the next statement, so the status check and the add run
        			// for every target. The damage line is left out when skillDamage is 0 or
        			// 2000000.
        			if(source.skillDamage != 0 && source.skillDamage != 2000000)
            		p.lines[0] = new StringBuffer().append("-").append( source.skillDamage).toString();
            		// statusId indexes AttackResult.effectNames, and 0 means no status line.
            		if(source.statusId != 0)
            		p.lines[1] = AttackResult.effectNames[source.statusId];
            		Effects.upperLayer.addElement(p);
        		}
        		
			}
			
			else {
				
				for(int i = 0; i < this.v.size(); i++) {
					
					Actor target = (Actor) this.v.elementAt(i);
					// Each projectile carries the full skillDamage, not a share, so three targets
					// take three full hits.
					Game.screen.fireProjectile(5, source, target, source.x + Skill.pivotX[source.facing], source.y + Skill.pivotY[source.facing], source.skillDamage, source.statusId);
				}
			}
		}
		
		source.tick++;
	}
}
