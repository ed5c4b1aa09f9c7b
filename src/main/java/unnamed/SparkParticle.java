/*
 * A falling spark drawn from its owning skill's image. It starts 50 pixels right of and 150 above
 * a point, then speeds up toward that point along a fixed angle. Within 20 pixels it lands, moves
 * from the upper to the ground effect layer and plays out its frames before removing itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SparkParticle extends Component {
	
	
	private int startX;
	private int startY;
	private int angle;
	private byte frame;
	private byte state;
	private SparkSkill owner;
	private boolean end;
	
	public SparkParticle(SparkSkill owner, int pX, int pY) {
	
		this.owner = owner;
		this.angle = 0;
		this.frame = 0;
		this.state = 10;
		pY -= 10;
		this.startX = pX;
		this.startY = pY;
		this.x = pX + 50;
		this.y = startY - 150;
		this.state = (byte) (5 + Actor.roll(10));
		this.angle = MathUtil.angle(pX - x, -(pY - y));
	}
	public final void update() {
		
		if(!this.end) {
		
			// state serves as speed: it starts at 5 plus roll(10) and grows by 2 each update. The
			// product is shifted right by 10 before moving x and y.
			int dx = (this.state*MathUtil.cos(angle)) >> 10;
			int dy = -(this.state*MathUtil.sin(angle)) >> 10;
			state += 2;
			this.x += dx;
			this.y += dy;
			if(MathUtil.distance(x, y, this.startX , this.startY) <= 20) { this.y = this.startY; this.frame = 4; end = true; Effects.groundLayer.addElement(this); Effects.upperLayer.removeElement(this); return;}
			
		}
		else {
			
			frame++;
			// In flight frame stays 0, drawing image row 0. After landing it climbs from 4, so
			// frame/3 gives rows 1–3, and removal comes when it reaches 12.
			if(frame >= 12) Effects.groundLayer.removeElement(this);
		}
	}
	public final void paint(Graphics g) {
	
		g.drawRegion(owner.image, 0 , 15*(frame/3), 13, 15, 0, x, y, 3);
	}
}
