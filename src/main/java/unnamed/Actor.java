package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for game entities with combat stats, knockback motion,
 * a periodic effect timer and child components.
 */
public abstract class Actor extends MapObject
{
	// generator for randomized combat rolls
	public static Random random = new Random(java.lang.System.currentTimeMillis());

	// remaining duration of the periodic effect
	public short lifespan   = 36;

	public byte target      = -1;
	public byte state;
	public byte type;
	public byte level;

	public int health;
	public int cooldown;
	public int energy;
	public int rank;
	public int squash;
	public int squashRate;
	public int velX;
	public int velY;
	public int offX;
	public int offY;
	public int damageTaken;

	// child components that are updated and painted with this actor
	public Vector children = new Vector();

	// combat stats: hitChance compared against target's damageChance to land a hit
	public short facing;
	public short hitChance;
	public short damageChance;
	public short dodgeChance;
	public short attackPower;
	public short speed;
	public short range;
	public short damage;
	public short defense;
	public short actionState;

	public boolean dead = false;

	public static int roll(int i)
	{
		return MathUtil.abs(random.nextInt(i));
	}

	public void setHealth(int health)
	{
		this.health = health;
		// Setting health always restarts cooldown at 20.
		cooldown    = 20;
	}

	public void onSpawn()
	{
	}

	public final boolean misses(Actor actor)
	{
		// roll attack chance and actor's damage-avoidance chance
		int attack = roll(hitChance + 10);
		// attack lies in 0..hitChance+9. A roll at or above hitChance hits outright, e.g. 10 of
		// 100 values for hitChance 90. A lower roll hits only if avoid is below the target's
		// damageChance out of 5000.
		int avoid  = roll(5000);

		if (attack < hitChance)
		{
			return avoid < actor.damageChance;
		}

		return true;
	}

	public final boolean dodges()
	{
		if (roll(100) < dodgeChance)
		{
			return true;
		}

		return false;
	}

	public void setPosition(int x, int y)
	{
	}

	public void updateTimers()
	{
		if (pendingReset)
		{
			energy       = 0;
			pendingReset = false;
			rate         = 0;
			lastTick     = 0L;
			lifespan     = 36;
			decayStep    = 0;

			// This parses as (x - 5) << 1. Both values are halved together to keep their ratio,
			// e.g. x 25 gives 40, 20, 10.
			int dx = x - 5 << 1;
			int dy = y - 5 << 1;

			// halve until both values are within -10..10
			while (dx > 10 || dy > 10 || dx < -10 || dy < -10)
			{
				dx >>= 1;
				dy >>= 1;
			}

			setPosition(dx, dy);
		}
		else if ((java.lang.System.currentTimeMillis() - lastTick >= rate * 1000) & (rate > 0))
		{
			// apply periodic damage tick
			energy -= decayStep;
			// rate is in seconds between ticks. The effect ends only when lifespan lands exactly
			// on 0, e.g. rate 4 gives 9 ticks from 36.
			lifespan  -= rate;

			lastTick = java.lang.System.currentTimeMillis();

			if (lifespan == 0)
			{
				rate     = 0;
				lifespan = 36;
			}

			if (energy <= 0)
			{
				// Energy is floored at 1, so the periodic effect can never bring energy to zero.
				energy    = 1;
				decayStep = 0;
				rate      = 0;
				lifespan    = 36;
			}
		}
	}

	public final void updateChildren()
	{
		if (children.size() <= 0)
		{
			return;
		}

		for (int i = 0; i < children.size(); i++)
		{
			Component comp = (Component)children.elementAt(i);
			comp.update();
		}
	}

	public void update()
	{
		this.updateChildren();

		// squash first goes deeper and then returns. For prepareJump (-3, -5) the sequence is -8,
		// -12, -15, -17, -18, -18, -17 and so on up to 0, where it is clamped.
		if (squash < 0)
		{
			// interpolate squash toward zero
			squash += squashRate;

			squashRate++;

			if (squash > 0)
			{
				squash = 0;
			}
		}

		// advance pixel offset using current velocity
		offX += velX;
		offY += velY;

		// apply friction to velocity
		if (velX > 0) --velX;
		// Velocity moves toward zero by 1 per update on each axis.
		if (velX < 0) ++velX;
		if (velY > 0) --velY;
		if (velY < 0) ++velY;

		if (velX == 0 && velY == 0)
		{
			// decay offset back to zero once at rest
			if (offX > 1)
			{
				// Positive offsets halve toward zero; zero or negative offsets snap straight to 0.
				offX >>= 1;
			}
			else
			{
				offX = 0;
			}

			if (offY > 1)
			{
				offY >>= 1;
			}
			else
			{
				offY = 0;
			}
		}

		super.update();
	}

	public void paint(Graphics g1)
	{
		this.paintChildren(g1);
	}

	public final void paintChildren(Graphics g1)
	{
		if (children.size() <= 0)
		{
			return;
		}

		for (int i = 0; i < children.size(); i++)
		{
			Component comp = (Component)children.elementAt(i);
			comp.paint(g1);
		}
	}

	public void prepareJump()
	{
		squash     = -3;
		squashRate = -5;
	}

	public void aimAt(MapObject target)
	{
		squash      = -3;
		squashRate = -3;

		// push away from target with doubled velocity
		velX = (short)(x - target.x << 1);
		velY = (short)(y - target.y << 1);

		// The push is clamped to ±4 while keeping direction, e.g. a difference of 10 gives 20, 10,
		// 5, 2.
		while (velX > 4 || velY > 4 || velX < -4 || velY < -4)
		{
			velX >>= 1;
			velY >>= 1;
		}
	}

	public final void startSpin()
	{
		squash     = -4;
		squashRate = -4;
	}

	public final void startDying()
	{
		squash     = -2;
		squashRate = -2;

		if (energy <= 0)
		{
			// die runs here only if energy was already at or below zero.
			die();
		}
	}
}
