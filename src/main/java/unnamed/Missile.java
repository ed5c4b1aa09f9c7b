package unnamed;

/**
 * Projectile entity that travels toward a target actor.
 * Base speed varies by projectile type.
 * Uses fixed-point velocity (>> 10) for sub-pixel movement.
 */
public final class Missile
{
	// sprite direction index, from ProjectileEffect.levelFor
	public int dirIndex = 0;

	// when true, the projectile does not accelerate
	public boolean homing = false;

	// world position
	public int x;
	public int y;

	// sprite values looked up for the current direction index
	public int stepX;
	public int stepY;

	// base speed per projectile type; type 20 uses the entry of type 2
	private static short[] speeds = new short[] { 1, 60, 8, 1, 1, 16, 60, 18 };

	// travel direction in degrees
	private int angle;

	// current fixed-point velocity (speed * cos/sin >> 10)
	private int velX;
	private int velY;

	// fixed-point speed accumulated over time
	private short speed;

	// ticks since launch; used to auto-expire old projectiles
	int age;

	public Actor target;

	// true once the projectile should be removed
	public boolean dead = false;

	/**
	 * Updates the travel direction and recomputes velocity from the new angle.
	 */
	public final void setAngle(int angle)
	{
		this.angle = angle;

		velX = speed * MathUtil.cos(angle) >> 10;
		velY = speed * MathUtil.sin(angle) >> 10;
	}

	/**
	 * Initializes the projectile from a numeric direction code. Sets speed
	 * and starting velocity.
	 *
	 * @param level   - projectile type index into {@link #speeds}
	 * @param x       - world X spawn position
	 * @param y       - world Y spawn position
	 * @param dirCode - 0, 1, 2, 3 map to angles 90, 270, 180, 0
	 * @param target  - the actor this projectile will home toward
	 */
	public final void launch(int level, int x, int y, int dirCode, Actor target)
	{
		this.x      = x;
		this.y      = y;
		this.target = target;

		// A dirCode outside 0..3 keeps the previous angle.
		switch (dirCode)
		{
			case 0:
				angle = 90; break;
			case 1:
				angle = 270; break;
			case 2:
				angle = 180; break;
			case 3:
				angle = 0; break;
		}

		if (level == 20)
		{
			// type 20 uses the base speed of type 2
			level = 2;
		}

		// A level other than 20 must be 0..7. The largest base is 60 * 256 = 15360, which fits a
		// short.
		speed = (short)(256 * speeds[level]);

		age = 0;

		velX = speed * MathUtil.cos(angle) >> 10;
		velY = speed * MathUtil.sin(angle) >> 10;
	}

	/**
	 * Steers the projectile toward its target by up to 15 degrees per tick
	 * and moves it; speed grows each tick unless homing is set.
	 * Marks itself dead on target contact, after 60 ticks of flight
	 * or when it has no target.
	 */
	public final void update()
	{
		if (target == null)
		{
			this.dead = true;
			return;
		}

		// vector from projectile to target center (unshifted, used for thresholds)
		int dx = target.x - this.x;
		int dy = (target.y - (target.height >> 1)) - this.y;

		++this.age;

		// The hit box is 16 px on each axis. age > 60 expires the missile on its 61st update.
		if (MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16 || this.age > 60)
		{
			// close enough or timed out
			this.dead = true;
			return;
		}

		int goalAngle = MathUtil.angle(dx, dy);

		// Steering happens only when the target is within 90 degrees or more than 64 px away (4096
		// = 64²).
		if (Math.abs(goalAngle - this.angle) < 90 || dx * dx + dy * dy > 4096)
		{
			// The turn goes the shorter way round, at most 15 degrees per update.
			if (Math.abs(goalAngle - this.angle) < 15)
			{
				// close enough — snap to exact angle
				this.angle = goalAngle;
			}
			else if (goalAngle - this.angle >= 0 && goalAngle - this.angle < 180 || goalAngle - this.angle < -180)
			{
				// steer counter-clockwise
				this.angle = MathUtil.normalizeAngle(this.angle + 15);
			}
			else
			{
				// steer clockwise
				this.angle = MathUtil.normalizeAngle(this.angle - 15);
			}
		}

		// Speed grows by 1024 until it reaches 8192, so types 1 and 6 (15360) never accelerate.
		// Type 0 reaches 8448 after 8 updates.
		if (!this.homing && this.speed < 8192)
		{
			// accelerate non-homing projectiles
			this.speed += 1024;
		}

		this.velX = this.speed * MathUtil.cos(this.angle) >> 10;
		this.velY = this.speed * MathUtil.sin(this.angle) >> 10;

		dx = this.velX;
		dy = this.velY;

		this.x += dx >> 10;
		this.y += dy >> 10;

		// select sprite variation based on current travel angle
		this.dirIndex = ProjectileEffect.levelFor(MathUtil.angle(dx >> 10, -(dy >> 10)));
		this.stepX  = ProjectileEffect.frameRows[this.dirIndex];
		this.stepY  = ProjectileEffect.transforms[this.dirIndex];
	}
}
