/*
 * A battle fighter that animates through frame, pose and a per-state cycle length, paints its
 * sprite layers with a bounce offset, and keeps a list of spark effects and a list of enemy
 * actors. start supplies the enemies and mode and enters actionState 3; once its timer passes 20
 * there, it releases projectiles or Hit markers at the enemies and drops to state 2. onTap
 * switches to state 5, which adds sparks; update advances and prunes them, then defers to
 * Fighter.update and copies x and y into posX and posY.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Each update acts on actionState 0, 2, 3 or 5; any other value only advances frame, sparks and
 * children.
 */
public final class BattleFighter extends Fighter {
   /**
    * Spark effects painted and updated each frame; an entry is removed once its done flag is set.
    */
   private Vector particles = new Vector();
   /**
    * Actors supplied by start; in state 3 each one receives a projectile or Hit carrying its
    * damageTaken.
    */
   private Vector enemies = new Vector();
   /**
    * Sprite frame ids for the bounce layers, indexed by frame / 5 clamped to 2.
    */
   private byte[] bounce = new byte[]{4, 6, 5};
   /**
    * Counts up each update and wraps to 0 at cycle, so it runs 0 to 9 or 0 to 19.
    */
   private byte frame;
   /**
    * Passed to drawFrame for the pose layer; it is 2 only during the state 2 flash window,
    * otherwise 0.
    */
   private byte flash;
   /**
    * Changed only through setPose; the pose layer draws sprite frame pose + 1.
    */
   private byte pose;
   /**
    * Wrap length for frame: 10 in states 0 and 2, 20 in state 3.
    */
   private byte cycle = 10;
   /**
    * Sparks created so far; state 5 stops adding them at 15.
    */
   private byte spawned = 0;
   /**
    * Attack mode from start; 1 selects projectiles, any other value selects Hit markers.
    */
   private byte mode;

   /**
    * When dead, only the children paint; otherwise, with a sprite, the shadow is drawn first and
    * then the layers at a height that rises 3 px per bounce step.
    */
   public final void paint(Graphics g) {
      if (!this.dead) {
         if (GameData.actors[this.index].sprite != null) {
            g.drawImage(GameData.shadow, this.x, this.y + 15, 3);
            // Frames 0 to 4 give step 0, 5 to 9 step 1, and 10 to 19 steps 2 and 3; the lift uses
            // the unclamped step (up to 9 px), while the bounce table index is clamped to 2.
            int bounceIndex = this.frame / 5;
            int drawY = this.y - bounceIndex * 3;
            if (bounceIndex > 2) {
               bounceIndex = 2;
            }

            GameData.actors[this.index].sprite.drawFrame(g, this.x, drawY, 0, 0, 1, 1);
            GameData.actors[this.index].sprite.drawFrame(g, this.x, drawY, this.pose + 1, this.flash, 1, 1);
            GameData.actors[this.index].sprite.drawFrame(g, this.x, drawY, this.bounce[bounceIndex], 0, 1, 1);
            GameData.actors[this.index].sprite.drawFrame(g, this.x, drawY, this.bounce[bounceIndex], 2, -1, 1);
            if (this.actionState == 3) {
               GameData.actors[this.index].sprite.drawFrame(g, this.x, drawY, 3, 0, 1, 1);
            }
         }

         Graphics target = g;
         BattleFighter self = this;
         Vector list = self.particles;
         int count = list.size();

         // Sparks paint after the sprite, so they appear on top of it.
         for(int i = 0; i < count; ++i) {
            EffectEntry spark;
            (spark = (EffectEntry)self.particles.elementAt(i)).paint(target);
         }
      }

      // Children paint even when the fighter is dead.
      super.paintChildren(g);
   }

   public final void onEnter() {
   }

   /**
    * Pose changes at most once every 21 updates: squash counts updates and is reset here, so a
    * call that keeps the same pose still restarts the wait.
    */
   private void setPose(int newPose) {
      if (this.squash > 20) {
         this.pose = (byte)newPose;
         this.squash = 0;
      }
   }

   public final void onEvent(MapObject event) {
      super.onEvent(event);
   }

   /**
    * Any tap switches to state 5, whatever the position or the current state.
    */
   public final void onTap(int x, int y) {
      this.actionState = 5;
   }

   public final void update() {
      ++this.squash;
      ++this.frame;
      if (this.frame >= this.cycle) {
         this.frame = 0;
      }

      // Cleared every update; only actionState 2 with pose 0 sets it, during frames 5 to 9.
      this.flash = 0;
      BattleFighter self = this;

      // i is decremented after a removal so that the element shifting into slot i is not skipped.
      for(int i = 0; i < self.particles.size(); ++i) {
         EffectEntry spark = (EffectEntry)self.particles.elementAt(i);
         Component animated = spark;
         spark.update();
         if (animated.done) {
            self.particles.removeElement(animated);
            --i;
            // finished is set only when a removal empties the list, never when the list starts
            // empty.
            if (self.particles.size() == 0) {
               self.finished = true;
            }
         }
      }

      switch(this.actionState) {
         case 0:
            this.cycle = 10;
            this.setPose(1);
            break;
         case 2:
            this.cycle = 10;
            this.setPose(0);
            if (this.frame / 5 == 1 && this.pose == 0) {
               this.flash = 2;
            }

            this.checkAttacks();
            break;
         case 3:
            this.cycle = 20;
            this.setPose(0);
            // timer counts only in state 3; start resets it to 0.
            ++this.timer;
            // Fires on frames 15 to 19 once timer passes 20, then drops to actionState 2.
            if (this.frame / 5 > 2 && this.timer > 20) {
               this.timer = 0;
               this.actionState = 2;
               int i;
               int side;
               byte[] sides;
               // Mode 1 launches 30 untargeted projectiles plus one per enemy carrying the damage it took;
               // other modes add a Hit per enemy.
               if (this.mode == 1) {
                  sides = new byte[]{-1, 1};

                  // Scatter decorative projectiles to either side
                  for(i = 0; i < 30; ++i) {
                     ProjectileEffect projectile = new ProjectileEffect(6);
                     side = Actor.roll(2);
                     // The start point is 25 px to one side at the current bounce height; the
                     // target is offset horizontally by (roll(200) - 10) times the same sign, and
                     // at least 20 px lower.
                     projectile
                        .launch(
                           this.x + 25 * sides[side],
                           this.y - this.frame / 5 * 3,
                           0,
                           this.x + Actor.roll(200) * sides[side] - 10 * sides[side],
                           this.y + 20 + Actor.roll(150),
                           (byte)(Actor.roll(10) + 15),
                           false
                        );
                     Game.screen.projectiles.addElement(projectile);
                  }

                  // With no start call, enemies is the initial empty Vector, so no targeted
                  // projectiles are launched.
                  for(i = 0; i < this.enemies.size(); ++i) {
                     Actor enemy = (Actor)this.enemies.elementAt(i);
                     ProjectileEffect projectile = new ProjectileEffect(6);
                     side = Actor.roll(2);
                     // Aims at the enemy's position and carries its damageTaken, with a fixed 20
                     // and true in place of the scatter's random value and false.
                     projectile
                        .launch(this.x + 25 * sides[side], this.y - this.frame / 5 * 3, enemy.damageTaken, enemy.x, enemy.y, (byte)20, true);
                     Game.screen.projectiles.addElement(projectile);
                  }
               } else {
                  for(i = 0; i < this.enemies.size(); ++i) {
                     Actor enemy = (Actor)this.enemies.elementAt(i);
                     Hit hit = new Hit(enemy.x, enemy.y, enemy.damageTaken);
                     Effects.hits.addElement(hit);
                  }
               }
            }
            break;
         case 5:
            this.setPose(1);
            BattleFighter fighter = this;
            // At most 15 sparks over the fighter's life; start and setWanderArea do not reset spawned.
            if (fighter.spawned < 15) {
               ++fighter.spawned;
               // A new Random is seeded from the clock for each spark.
               Random random = new Random(System.currentTimeMillis());
               // nextInt() % 25 lies in -24..24 and % 35 in -34..34, because Java's remainder
               // keeps the sign of the dividend, before randomOffset receives the value.
               fighter.particles.addElement(new EffectEntry(fighter.x - 12 + GameScreen.randomOffset(random.nextInt() % 25), fighter.y - 30 + GameScreen.randomOffset(random.nextInt() % 35), 0));
            }
      }

      // Fighter.update: the bar (energy) follows the server's hp, the timers and children run
      super.update();
      // Copied after super.update, so posX and posY hold x and y as they stand once Fighter.update
      // has run.
      this.posX = this.x;
      this.posY = this.y;
   }

   /**
    * Enters state 3 with timer, step and subStep zeroed; the targets Vector is kept by reference.
    */
   public final void start(Vector targets, byte attackMode) {
      this.enemies = targets;
      this.actionState = 3;
      this.subStep = 0;
      this.step = 0;
      this.timer = 0;
      this.mode = attackMode;
   }

   public final void setWanderArea(Bounds bounds) {
      super.setWanderArea(bounds);
      // Set after the super call, so this value overrides whatever it assigned.
      GameData.actors[this.index].waitTime = 50;
   }
}
