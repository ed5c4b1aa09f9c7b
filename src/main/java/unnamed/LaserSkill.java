/*
 * Plays a 16-tick cast. At tick 9 it builds a vine path of nodes at each stored target, grown from
 * a point 40 pixels above the player's saved position. Each non-static target then gets damage and
 * status text and a prepareJump call. setTargets and onDetach both rebuild the target list by
 * looking up each given actor's id on the screen, keeping only matches. A constructor value of 4
 * sets the last argument to grow.
 */
package unnamed;

import java.util.Vector;

public final class LaserSkill extends Skill {

	

	private Vector v;
	private int startX, startY;
	private int mode;
	private VineDrawer path;
	
	public LaserSkill(int value) {
		
		this.v = new Vector();
		this.mode = value;

	}
	public final void setTargets(Vector actors) {
		
		this.collectTargets(actors);
	}
	public final void onDetach(Vector actors) {
		
		this.collectTargets(actors);
	}
	
	private void collectTargets(Vector v) {
		
		// Clearing first makes each call replace the list rather than append. The stored entries
		// are the screen's objects, not the actors passed in.
		this.v.removeAllElements();
    	for(int i = 0; i < v.size(); i++) {
    		
    		MapObject e;
    		Actor a = (Actor) v.elementAt(i);
    		if((e = Game.screen.findById(a.id)) != null)
    		this.v.addElement(e);
    	} 
	}
	
    public final void step(Player source) {
    	
    	// No super call or actionState check here. The type is preset to 4 before the tick branches.
    	source.type = 4;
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
		
    		// On even ticks 0–8 the start point is saved and a kind-3 effect spawns 40 above the
    		// player, so tick 9 uses the position saved at tick 8.
    		if(source.tick % 2 == 0) {
    			
    			startX = source.x;
    			startY = source.y;
    			Effects.spawn(source.x, source.y - 40, 3);
    		}
    		source.type = 4;
    		source.animFrame = 4;		
    	}
    	
    	if(source.tick == 9) {
    		
    		// The drawer is created on first use and reused, with reset called before new nodes
    		// are added.
    		if(this.path == null) this.path = new VineDrawer();
    		this.path.reset();
    		for(int i = 0; i < this.v.size(); i++) {
    			
    			MapObject d = (MapObject) this.v.elementAt(i);
    			path.nodes.addElement(new Node(d.x, d.y));
    		}
    		// With no targets the path is not added to the effect layer.
    		if(this.path.nodes.size() > 0) {
    			
    			path.grow(path.nodes, new Node(startX, startY - 40), mode == 4);
    			Effects.upperLayer.addElement(path);
    		}
			for(int i = 0; i < this.v.size(); i++) {
				
				// StaticUnit entries stay on the path but get no text or prepareJump; the rest are
				// cast to Actor.
				if(this.v.elementAt(i) instanceof StaticUnit) continue;
				Actor t = (Actor) this.v.elementAt(i);
				if(source.skillDamage != 0 && source.skillDamage != 2000000)
        	 Game.screen.addFloatingText(new StringBuffer().append("-").append( source.skillDamage).toString(), 0, t.x, t.y - 15, 1, -2);
                if(source.statusId != 0)
                    Game.screen.addFloatingText(AttackResult.effectNames[source.statusId], 0, t.x, t.y - 15, 2, -2);
                t.prepareJump();
			}
		}
		source.tick++;
	}
	public final void apply(Fighter target) {
		
	}
}
