/*
 * Drives a 16-tick cast on the acting player and, at tick 9, places a puff effect at each stored
 * target, or at the attack target when none are stored. Callers hand over the target list with
 * setTargets before stepping. Each step sets the player's type and frame from its tick, then
 * advances the tick.
 */
package unnamed;

import java.util.Vector;

public final class BurstSkill extends Skill {

	
	private Vector targets;
	
	public BurstSkill() {
		targets = new Vector();
	}
	public final void setTargets(Vector effects) {
		
		// Keeps the caller's Vector itself, so later changes to it are seen at tick 9.
		this.targets = effects;
	}	
	public final void step(Player source) {
		
		super.step(source);
		if(source.actionState == 0) return;
		// Tick 16 is tested first, so ticks 14–15 show frame 7, 12–13 frame 6, 10–11 frame 5, and
		// ticks 0–9 frame 4.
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
			
			source.type = 4;
			source.animFrame = 4;		
		}
		if(source.tick == 9) {
			
			// An empty list falls back to a single puff at `attackTarget`, which must then be non-null.
			if(this.targets.size() > 0)
			for(int i = 0; i < this.targets.size(); i++) {
				
				MapObject e = (MapObject) this.targets.elementAt(i);
				EffectEntry p = new EffectEntry(e.x, e.y, EffectEntry.PUFF);
				Effects.upperLayer.addElement(p);
			}
			else {
				
				EffectEntry p = new EffectEntry(source.attackTarget.x, source.attackTarget.y, EffectEntry.PUFF);
				Effects.upperLayer.addElement(p);
			}
		}
		
		source.tick++;
	}
	public final void apply(Fighter target) {
		
	}
}
