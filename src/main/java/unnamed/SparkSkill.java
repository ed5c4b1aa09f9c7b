/*
 * An 8-tick cast that, at each multiple of 3, drops six spark particles at random points around
 * each stored target. When none are stored, they fall around the attack target. The constructor
 * loads the spark image once and keeps it for the particles to draw. setTargets and onDetach both
 * replace the target list with the caller's Vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class SparkSkill extends Skill {

	
	private Vector v;
	Image image;
	
	public SparkSkill(int slot) {
		v = new Vector();
		// Open, get and close run in that order, so the image is read while the asset pack is
		// open.
		Assets.open("/skillpublic.sh");
		this.image = Assets.getImage("muabang");
		Assets.close();
	}
	public final void setTargets(Vector effects) {
		
		this.v = effects;
	}
	public final void onDetach(Vector effects) {
				
		this.v = effects;
	}
	public final void apply(Fighter target) {
		
		
	}
	public final void step(Player source) {
		
		super.step(source);
		if(source.actionState == 0) return;
		if(source.tick == 8) {
			
			source.actionState = 0;
			source.tick = 0;
			source.animFrame  = 0;	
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
		
		// Ticks 3 and 6 fall before the end at tick 8, so each burst with two targets adds 12
		// particles.
		if(source.tick % 3 == 0) {
			
			if(this.v.size() > 0) {
			
				for(int j = 0; j < this.v.size(); j++) {
					
					MapObject t = (MapObject) this.v.elementAt(j);
					for(int i = 0; i < 6; i++) {
						
						SparkParticle p = new SparkParticle(this, t.x - 25 + Actor.roll(50), t.y - 25 + Actor.roll(50));
						Effects.upperLayer.addElement(p);
					}
				}
			}
			else {
				
				for(int i = 0; i < 6; i++) {
					
					// With an empty list, `attackTarget` must be non-null.
					SparkParticle p = new SparkParticle(this, source.attackTarget.x - 25 + Actor.roll(50), source.attackTarget.y - 25 + Actor.roll(50));
					Effects.upperLayer.addElement(p);
				}		
			}
		}
		
		source.tick++;
	}	
}
