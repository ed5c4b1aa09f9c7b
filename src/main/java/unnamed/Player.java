/*
 * Models one player character in a MIDP game: its stats, equipped looks, summons, skill progress,
 * rest and revive timers, and how it draws and fights. Each frame, update ticks the shield, poison
 * and rest timers and requests a refresh through PacketSender. It then runs a small state machine
 * that idles, walks toward targetX/targetY, steps the current Skill, or counts the death and
 * revive phases. paint and paintOverlay draw layered sprites, an optional mount and a held item,
 * with offsets from the static tables filled at class load. computeAttack turns the class tables,
 * levels and party makeup into an AttackResult, and startSkill consumes that result. setEquipment
 * must run before the equipment-scanning methods, and init after position, name, energy and class
 * are set; the static vectors and skillLevels are shared by every instance.
 */
package unnamed;

import game.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instances stand for both the local player and other players: update compares id against
 * Game.screen.player.id to choose the refresh request and whether to raise the idle alert.
 */
public class Player
extends Actor {
    /**
     * Read when each Player is built to size counters and timers, so changing it later leaves
     * existing arrays at their old length.
     */
    public static short slotCount = 25;
    /**
     * Status icons are 11x10 cells stacked vertically; paintOverlay reads row (statusIcon - 14) *
     * 10, and y 50 for the bleed icon.
     */
    public static Image hudIcon = null;
    /**
     * Sparkle sheet for paintSkillFrame: each level band is 28 pixels tall and holds four 7x7
     * frames picked by blinkCycle.
     */
    public static Image spriteSheet;
    /**
     * -1 means no badge; with a badge and loaded badge sheets the name shifts 8 pixels right to
     * make room.
     */
    public short badgeId = -1;
    public static boolean showInfo = false;
    /**
     * Selects one of three glow colour pairs in paintOverlay; the default 3 is outside 0..2, so no
     * glow is drawn.
     */
    public byte colorIndex = 3;
    /**
     * Created by startSkill and stepped once per frame while actionState is 2.
     */
    public Skill skill;
    /**
     * Skill slot of the last startSkill; it indexes the cooldown arrays and the stanceTable row
     * used when drawing the held item.
     */
    private byte slotIndex;
    /**
     * Set when a walk reaches both target coordinates.
     */
    public boolean arrived = false;
    public byte markerId = -1;
    public String name;
    public String title = "";
    public Actor attackTarget;
    private byte phase;
    public byte elementType;
    /**
     * Per-slot start times written by startSkill; 11 entries, matching skillCooldown and
     * skillLevels.
     */
    public long[] cooldownStart = new long[11];
    public long reviveStart;
    public long lastActionTime;
    public long[] skillCooldown = new long[11];
    /**
     * In idle and walk it indexes the frame tables and wraps at their length; in the death state
     * it counts up to the 40-frame cleanup.
     */
    public short tick;
    /**
     * Destination written by setTarget; the walk case moves x and y toward it.
     */
    public short targetX;
    public short targetY;
    /**
     * Frame used by paintSkillFrame to index the held-item offsets; while below 0 nothing is
     * drawn, until idle or walk copies type into it.
     */
    public short animFrame = -1;
    /**
     * Measured once in init; paintOverlay uses half of it to place the badge and glow left of the
     * centred name.
     */
    public short nameWidth;
    public short bpStat;
    public short spStat;
    public short strengthStat;
    public short agilityStat;
    public short vitalityStat;
    public short spiritStat;
    public short luckStat;
    /**
     * The four appearance layers; setEquipment fills layer 1 from item kind 0, layer 0 from kind 1
     * and layer 3 from kind 2, and -1 leaves that layer undrawn.
     */
    public short layer1Id = -1;
    public short layer0Id = -1;
    public short layer3Id = -1;
    public short layer2Id = -1;
    /**
     * Positive damage from the last startSkill, after shot scaling.
     */
    public int skillDamage;
    /**
     * Class index 0..4, used as the row of the five-row static tables (elementTypes,
     * typeMaxLevels, stanceTable and the combat matrices).
     */
    public byte characterType;
    /**
     * When not -1 it replaces the layer ids while painting, except that 22 leaves layers 0 to 2
     * alone and makes layer 3 draw id 21.
     */
    public byte overrideId = -1;
    public short rankId;
    /**
     * Static, so every Player reads the same levels; startSkill reads the entry for the fired slot
     * and rollCrit reads entry 4.
     */
    public static byte[] skillLevels = new byte[11];
    /**
     * Starts null; setEquipment must run before getPrimaryItemLevel, the wear methods,
     * getEquipmentRating or paintSkillFrame, since they iterate it directly.
     */
    public Vector equipment;
    public int bonusA;
    public int mp;
    // the full HP and MP, for the HUD bars
    public int maxHp;
    public int maxMp;
    /**
     * Outcome of the last startSkill: 0 for a hit and 1 for a miss, as computeAttack fills it.
     */
    public byte statusId;
    /**
     * While positive, update spends one turn per frame and returns before super.update, so
     * movement, animation and summons freeze for that frame.
     */
    public int stunTurns;
    /**
     * Seven summon slots where -1 is empty; init hands them to setSummons, which treats any value
     * at or below 0 as empty.
     */
    public byte[] summonIds = new byte[]{-1, -1, -1, -1, -1, -1, -1};
    public byte[] summonTiers = new byte[7];
    public short[] summonValues = new short[7];
    public boolean skillActive = false;
    public boolean dirty = false;
    /**
     * Progress rows: in kill mode column 0 is the target id, column 1 the count needed and column
     * 2 the count done; in collect mode column 2 is the item id and column 3 the count done.
     */
    public int[][] skillTable;
    public byte[] skillInfoA;
    public byte[] skillInfoB;
    public byte skillState = 0;
    public String[][] skillNames;
    public String[] labels;
    /**
     * 0 enables addKillProgress and 2 enables addCollectProgress; clearSkillState sets -1, which
     * enables neither.
     */
    public byte skillMode = 3;
    /**
     * Set by init when bleedTurns is positive; either one shows the bleed icon unless a statusIcon
     * takes priority.
     */
    public boolean wounded;
    public boolean frozen;
    /**
     * Draws the mark animation beside the name and moves the status icon 5 pixels right.
     */
    public boolean marked;
    /**
     * Set by setEquipment when an item of kind 13 is worn; it forces skill slot 0 and class row 3
     * when the held item is drawn.
     */
    public boolean summoned;
    public Item owner;
    public long restStart;
    public long lastRestTime;
    public static int restMinutes = 0;
    /**
     * -1 means no rest is running; while it is 0 or more, update recomputes it each frame from
     * baseRestMinutes.
     */
    public int restRemaining = -1;
    public static int sessionCount = 0;
    public static String[] xpLabels = new String[]{"50%xp", "100%xp"};
    /**
     * Updated each frame and painted just under body layer 1 at the player's position, nudged by
     * the mount shadow offset when mounted.
     */
    public EffectEntry aura;
    /**
     * Pixels per frame copied into speed by the constructor; walking adds up to 4 more for distant
     * targets.
     */
    public static byte baseSpeed = 3;
    /**
     * Reset on arrival and when setTarget hits the current position; the idle case measures its 5-
     * and 10-minute thresholds from it.
     */
    public long lastActiveTime;
    public boolean alertOwner;
    /**
     * Cleared by update once the clock passes shieldEnd.
     */
    public boolean shielded;
    public long shieldEnd;
    public int bleedTurns;
    /**
     * A positive value selects a hudIcon row at (statusIcon - 14) * 10; for example 15 reads
     * pixels 10 to 19.
     */
    public int statusIcon;
    public byte faction;
    // the scarf worn last (UseSlotAction) and when it was put on
    public byte scarfSlot;
    public long scarfTime;

    /**
     * After this, both progress methods return false, because skillTable is null and skillMode is
     * -1.
     */
    public final void clearSkillState() {
        this.skillState = 0;
        this.skillActive = false;
        this.dirty = false;
        this.labels = null;
        this.skillNames = null;
        this.skillMode = -1;
        this.skillTable = null;
        this.skillInfoA = null;
        this.skillInfoB = null;
    }

    /**
     * Full means more than 42 used slots, so 42 still leaves room and 43 is full.
     */
    public final boolean isInventoryFull() {
        if (this.countUsedSlots() > 42) {
            return true;
        }
        return false;
    }

    /**
     * Used slots are the session items, stacks and pets plus every counter above 0 from index 1
     * on. Index 0 is never counted.
     */
    public final int countUsedSlots() {
        int countersHeld = 0;
        // The consumable and material vectors are static and shared with hasHighGradeStack.
        int listed = sessionItems.size() + Inventory.consumables.size() + Inventory.materials.size();
        for (int i = 1; i < this.counters.length; ++i) {
            if (this.counters[i] <= 0) continue;
            ++countersHeld;
        }
        // Example: 3 session items, 2 consumables, 1 material, counters 2 and 5 above 0, and 1 pet
        // give 6 + 2 + 1 = 9.
        return listed + countersHeld + pets.size();
    }

    /**
     * typeMaxLevels has five entries, all 0 as set here, indexed by class.
     */
    public final byte getTypeMaxLevel() {
        return typeMaxLevels[this.characterType];
    }

    /**
     * Remaining time is restMinutes minus the time since lastRestTime, shown as hours and then
     * minutes, with minutes not zero-padded. For example restMinutes 90 with 30 minutes gone
     * leaves 3600000 ms and gives "1 : 0". The text is empty once the time is up and also in the
     * last minute, when both parts are 0.
     */
    public final String getRestTimeText() {
        String string = "";
        // The minute product is computed in int before widening, so it stays exact only up to
        // 35791 minutes.
        long l2 = restMinutes * 60000 - (System.currentTimeMillis() - this.lastRestTime);
        if (l2 > 0L) {
            long l3 = l2 / 3600000L;
            long l4 = l2 % 3600000L / 1000L / 60L;
            string = new StringBuffer(String.valueOf(l3)).append(" : ").append(l4).toString();
            if (l3 == 0L && l4 == 0L) {
                string = "";
            }
        }
        return string;
    }

    /**
     * Counts grades 8 and above; countLowGradeItems counts grades below 5, so grades 5 to 7 fall
     * into neither.
     */
    public static int countHighGradeItems() {
        GradedItem item2;
        int n2 = 0;
        for (int i2 = 0; i2 < Inventory.skillList.size(); ++i2) {
            item2 = (GradedItem)Inventory.skillList.elementAt(i2);
            if (item2.grade <= 7) continue;
            ++n2;
        }
        return n2;
    }

    public static int countLowGradeItems() {
        GradedItem item2;
        int n2 = 0;
        for (int i2 = 0; i2 < Inventory.skillList.size(); ++i2) {
            item2 = (GradedItem)Inventory.skillList.elementAt(i2);
            if (item2.grade >= 5) continue;
            ++n2;
        }
        return n2;
    }

    /**
     * Treats consumables then materials as one index range. With 3 consumables and 2 materials,
     * index 4 reads materials element 1.
     */
    public static boolean hasHighGradeStack() {
        for (int i2 = 0; i2 < Inventory.consumables.size() + Inventory.materials.size(); ++i2) {
            ItemStack stack = (ItemStack)(i2 < Inventory.consumables.size() ? Inventory.consumables.elementAt(i2) : Inventory.materials.elementAt(i2 - Inventory.consumables.size()));
            if (stack.grade <= 7) continue;
            return true;
        }
        return false;
    }

    /**
     * Same test as countHighGradeItems, but it stops at the first match.
     */
    public static boolean hasHighGradeItem() {
        for (int i2 = 0; i2 < Inventory.skillList.size(); ++i2) {
            GradedItem item2 = (GradedItem)Inventory.skillList.elementAt(i2);
            if (item2.grade <= 7) continue;
            return true;
        }
        return false;
    }

    /**
     * Matches by uid rather than by identity, skips elements that are not Items, and returns the
     * first match or -1.
     */
    public static int indexOfItem(Vector vector, Item item) {
        for (int i2 = 0; i2 < vector.size(); ++i2) {
            Item item2;
            if (!(vector.elementAt(i2) instanceof Item) || (item2 = (Item)vector.elementAt(i2)).uid != item.uid) continue;
            return i2;
        }
        return -1;
    }

    /**
     * Only the state changes; unlike die, energy and the poison fields stay as they are.
     */
    public final void setDead() {
        this.actionState = 3;
    }
    public boolean reviving = false;
    public int baseRestMinutes = 0;

    /**
     * The starting facing is a random one of the four. lastRefreshTime starts now, so the first
     * refresh comes 10 seconds later.
     */
    public Player() {
        // actorType 0 marks a player; computeAttack relies on it before casting a target to
        // Player.
        this.actorType = 0;
        this.speed = baseSpeed;
        this.phase = 0;
        this.height = 32;
        this.width = 40;
        // Starting at 1 keeps a fresh player out of the death check, which needs health at or
        // below 0.
        this.energy = 1;
        this.health = 1;
        this.facing = (short)Actor.random.nextInt(4);
        this.lastRefreshTime = System.currentTimeMillis();
    }

    public final String getName() {
        if (this.name == null) {
            return "";
        }
        return this.name;
    }

    /**
     * translate adds to the Graphics origin so that drawing at this.x, this.y lands at x + 2, y +
     * 10. It is not undone here, so the caller must restore the origin. Only layers 2 and 3 are
     * drawn.
     */
    public final void paintHead(Graphics g, int x, int y) {
        g.translate(- this.x + x + 2, - this.y + y + 10);
        if (this.layer2Id != -1) {
            GameData.getLayerSprite(2, this.layer2Id).drawPart(g, this.x, this.y, this.facing, this.type);
        }
        if (this.layer3Id != -1) {
            GameData.getLayerSprite(3, this.layer3Id).drawPart(g, this.x, this.y, this.facing, this.type);
        }
    }

    /**
     * Ignored when dead. A target at the current position settles into idle unless the player is
     * acting (2) or in the death state (3). Any other target switches to walking, even in the
     * middle of an action.
     */
    public final void setTarget(short x, short y) {
        if (this.dead) {
            return;
        }
        this.targetX = x;
        this.targetY = y;
        if (this.x == x && this.y == y) {
            this.lastActiveTime = System.currentTimeMillis();
            if (this.actionState == 2) {
                return;
            }
            if (this.actionState != 3) {
                this.actionState = 0;
            }
        } else {
            this.actionState = 1;
        }
    }

    /**
     * A finished summon frees the summonIds and summonTiers entries that hold its id. Floating
     * summons follow 12 pixels above the player.
     */
    public final void updateSummons() {
        for (int i2 = 0; i2 < this.children.size(); ++i2) {
            if (!(this.children.elementAt(i2) instanceof Summon)) continue;
            Summon summon = (Summon)this.children.elementAt(i2);
            if (summon.finished) {
                for (int slot = 0; slot < this.summonIds.length; ++slot) {
                    if (this.summonIds[slot] != summon.id) continue;
                    this.summonIds[slot] = -1;
                    this.summonTiers[slot] = -1;
                }
                // The decrement keeps the loop on the element that shifted into this index.
                this.children.removeElementAt(i2--);
                continue;
            }
            // Summons are repositioned after the player's own move, so they follow within the same
            // frame.
            summon.setPosition(this.x, summon.isFloating() ? this.y - 12 : (int)this.y);
        }
    }

    /**
     * Removes only the first matching child and leaves summonIds untouched, unlike updateSummons.
     */
    public final void removeSummon(int id) {
        for (int i = 0; i < this.children.size(); ++i) {
            if (!(this.children.elementAt(i) instanceof Summon) || ((Summon)this.children.elementAt(i)).id != id) continue;
            this.children.removeElementAt(i);
            return;
        }
    }

    public final boolean hasSummon(int id) {
        for (int i = 0; i < this.children.size(); ++i) {
            if (!(this.children.elementAt(i) instanceof Summon) || ((Summon)this.children.elementAt(i)).id != id) continue;
            return true;
        }
        return false;
    }

    /**
     * Returns the remaining minutes and a seconds countdown within the current minute. At 125000
     * ms elapsed: 125 % 60 = 5, so 59 - 5 = 54.
     */
    public final int[] getRestTime() {
        // The int cast applies to the elapsed milliseconds before the division, so the value is
        // exact only up to about 24.8 days.
        long l2 = System.currentTimeMillis() - this.restStart;
        return new int[]{this.restRemaining, 59 - (int)l2 / 1000 % 60};
    }

    /**
     * lifespan goes back to 36, the same starting value that updatePoison counts down from.
     */
    public final void die() {
        // With rate at 0, updatePoison stops dealing damage.
        this.energy = 0;
        this.lastTick = 0L;
        this.rate = 0;
        this.lifespan = 36;
        this.actionState = 3;
        this.decayStep = 0;
    }

    /**
     * Poison deals decayStep every rate seconds while lifespan counts down by rate. From 36
     * at 3 seconds that is 12 ticks over 36 seconds, after which lifespan is reset to 36.
     */
    public final void updatePoison() {
        // Nothing happens while rate is 0; otherwise one tick fires each time rate seconds have
        // passed since lastTick.
        if (System.currentTimeMillis() - this.lastTick >= (long)(this.rate * 1000) && this.rate > 0) {
            this.energy -= this.decayStep;
            this.lifespan -= this.rate;
            this.lastTick = System.currentTimeMillis();
            // The reset fires only when lifespan lands exactly on 0.
            if (this.lifespan == 0) {
                this.rate = 0;
                this.lifespan = 36;
            }
            // Poison cannot kill: if energy falls to 0 or below outside the death state, it is put
            // back to 1 and the poison is cleared.
            if (this.energy <= 0 && this.actionState != 3) {
                this.energy = 1;
                this.decayStep = 0;
                this.rate = 0;
                this.lifespan = 36;
            }
        }
    }

    @Override
    public void update() {
        int n3;
        if (!this.dead) {
            if (this.bubble != null) {
                this.bubble.update();
            }
            if (this.aura != null) {
                this.aura.update();
            }
            if (this.shielded && System.currentTimeMillis() > this.shieldEnd) {
                this.shielded = false;
            }
            if (System.currentTimeMillis() - this.lastRefreshTime > 10000L) {
                // n3 is 1 only when layers 0, 1 and 2 are all set. With all three, no request is
                // sent and lastRefreshTime stays put. Without them, a request goes out every 10
                // seconds until they arrive.
                n3 = this.layer0Id != -1 && this.layer1Id != -1 ? (this.layer2Id == -1 ? 2 : 1) : 0;
                if (n3 != 1) {
                    // Other players are refreshed by id; the local player asks for itself.
                    if (this.id != Game.screen.player.id) {
                        PacketSender.getInstance().refreshPlayer(this.id);
                    } else {
                        PacketSender.getInstance().refreshSelf();
                    }
                    this.lastRefreshTime = System.currentTimeMillis();
                }
            }
            this.updatePoison();
            if (this.restRemaining >= 0) {
                // The elapsed time is counted in whole minutes. With baseRestMinutes 30 and 7.5
                // minutes elapsed, restRemaining becomes 23.
                n3 = (int)(System.currentTimeMillis() - this.restStart) / 60000;
                this.restRemaining = this.baseRestMinutes - n3;
            }
            if (this.stunTurns > 0) {
                --this.stunTurns;
                return;
            }
        }
        super.update();
        // When the cooldown delay runs out, energy is brought back in line with health, with health
        // clamped at 0 first.
        if (this.cooldown > 0) {
            --this.cooldown;
            if (this.cooldown == 0) {
                if (this.health < 0) {
                    this.health = 0;
                }
                this.energy = this.health;
            }
        }
        // Death fires once, because the state is set to 3 before onDeath is called. It needs
        // health at or below 0 and a nonzero attack power.
        if (this.actionState != 3 && this.health <= 0 && this.attackPower != 0) {
            this.actionState = 3;
            this.tick = 0;
            Game.screen.onDeath(this.x, this.y);
        }
        // actionState drives the state machine. 0 is idle, 1 walks to the target, 2 runs the current
        // action, 3 is the dead state drawn by paint, and 4 counts the revive bar.
        switch (this.actionState) {
            // Idle.
            case 0: {
                if (this.actorType == 0) {
                    long l3;
                    // After 5 minutes without activity, a player other than the local one raises
                    // alertOwner.
                    if ((l3 = System.currentTimeMillis()) - this.lastActiveTime > 300000L && Game.screen.player != null && this.id != Game.screen.player.id) {
                        this.alertOwner = true;
                    }
                    // After 10 minutes, for any player whose lastActiveTime was ever set, the
                    // game's idle timeout is triggered.
                    if (l3 - this.lastActiveTime > 600000L && this.lastActiveTime > 0L) {
                        GameMidlet.onIdleTimeout();
                    }
                }
                ++this.tick;
                // weaponKind 0..6 indexes the seven-entry weaponType table. Mount type 4 keeps
                // animating even while standing still.
                if (this.weaponKind != -1 && weaponType[this.weaponKind] == 4) {
                    // With mount sheets loaded the tick wraps at 12 (walkFrames); otherwise it
                    // wraps at 10 (attackFrames).
                    if (this.tick >= (this.weaponKind >= 0 && FrameAssets.sheets != null ? walkFrames : attackFrames).length) {
                        this.tick = 0;
                    }
                    if (this.weaponKind != -1 && FrameAssets.sheets != null) {
                        // The mount step advances every third tick. It cycles through 4 steps for
                        // type 4 and 3 for the others, matching the inner lengths of the offset
                        // tables.
                        if (this.tick % 3 == 0) {
                            this.animStep = (this.animStep + 1) % (weaponType[this.weaponKind] == 4 ? 4 : 3);
                        }
                        break;
                    }
                    this.type = attackFrames[this.tick];
                    break;
                }
                // idleFrames holds eight ticks of frame 0 and then four of frame 1.
                if (this.tick >= idleFrames.length) {
                    this.tick = 0;
                }
                this.type = idleFrames[this.tick];
                this.animFrame = this.type;
                // Standing resets the mount step to its first pose.
                this.animStep = 0;
                break;
            }
            case 1: {
                // Walking.
                ++this.tick;
                if (this.tick >= (this.weaponKind >= 0 && FrameAssets.sheets != null ? walkFrames : attackFrames).length) {
                    this.tick = 0;
                }
                if (this.weaponKind != -1 && FrameAssets.sheets != null) {
                    if (this.tick % 3 == 0) {
                        this.animStep = (this.animStep + 1) % (weaponType[this.weaponKind] == 4 ? 4 : 3);
                    }
                } else {
                    this.type = attackFrames[this.tick];
                }
                int n2 = 0;
                int n4 = 0;
                int n5 = MathUtil.abs(this.x - this.targetX);
                int n6 = MathUtil.abs(this.y - this.targetY);
                // With baseSpeed 3: a target 120 pixels away moves 7 per frame, one 60 away moves
                // 6, one 40 away moves 4, and within 30 on both axes the step is 3.
                int n7 = this.speed;
                // the step grows with the distance to the target
                if (n5 <= 100 && n6 <= 100) {
                    if (n5 <= 70 && n6 <= 70) {
                        if (n5 <= 50 && n6 <= 50) {
                            if (n5 > 30 || n6 > 30) {
                                n7 = this.speed + 1;
                            }
                        } else {
                            n7 = this.speed + 2;
                        }
                    } else {
                        n7 = this.speed + 3;
                    }
                } else {
                    n7 = this.speed + 4;
                }
                // x snaps to the target when it is within the step, but y needs to be strictly
                // less. With a step of 3 and dy exactly 3, y moves 3 first and snaps on the next
                // frame.
                if (n5 <= n7) {
                    this.x = this.targetX;
                    n2 = 1;
                }
                if (n6 < n7) {
                    this.y = this.targetY;
                    n4 = 1;
                }
                if (n2 != 0 && n4 != 0) {
                    this.tick = 0;
                    this.actionState = 0;
                    this.arrived = true;
                    this.lastActiveTime = System.currentTimeMillis();
                    break;
                }
                // Movement is along one axis at a time, x first, and y only once x matches.
                // facing: 3 is right, 2 left, 1 up, 0 down.
                if (this.x < this.targetX) {
                    this.x += n7;
                    this.facing = 3;
                } else if (this.x > this.targetX) {
                    this.x -= n7;
                    this.facing = 2;
                } else if (this.y > this.targetY) {
                    this.y -= n7;
                    this.facing = 1;
                } else if (this.y < this.targetY) {
                    this.y += n7;
                    this.facing = 0;
                }
                this.animFrame = this.type;
                break;
            }
            // Action: nothing in this case leaves state 2, so the skill or another call such as
            // setTarget must change the state.
            case 2: {
                if (this.skill != null) {
                    this.skill.step(this);
                }
                break;
            }
            case 3: {
                // Server values that restore energy and health bring the player back to idle,
                // though the tick still advances this frame.
                if (this.energy > 0 && this.health > 0) {
                    this.actionState = 0;
                }
                ++this.tick;
                // Fires once, on exactly the 40th frame, and only for the local player. It hides
                // the revive panel, ends any rest and drops the bubble.
                if (this.tick != 40 || this.id != Game.screen.player.id) break;
                Game.revivePanel.visible = false;
                this.restRemaining = -1;
                this.bubble = null;
                break;
            }
            case 4: {
                // Counts the revive bar.
                if (this.reviving) {
                    long l2;
                    // After 10 seconds the summons are cleared and finishRevive is sent. reviving
                    // drops to false, so this happens once.
                    if ((l2 = System.currentTimeMillis() - this.reviveStart) > 10000L) {
                        this.clearSummons();
                        PacketSender.getInstance().finishRevive();
                        this.reviving = false;
                    }
                    // Whole seconds scaled to 32 pixels over 10 seconds: 1 s gives 3, 5 s gives
                    // 16, and the width is capped at 32.
                    this.reviveBarWidth = (int)(l2 / 1000L);
                    this.reviveBarWidth = (this.reviveBarWidth << 5) / 10;
                    if (this.reviveBarWidth > 32) {
                        this.reviveBarWidth = 32;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        // Runs in every state, including dead, so finished summons are still cleaned up.
        this.updateSummons();
        this.posX = this.x;
        this.posY = this.y;
    }
    public long lastRefreshTime = 0L;
    /**
     * Mount animation step: 0..2 for mount types 0 to 3 and 0..3 for type 4.
     */
    private int animStep = 0;
    /**
     * The static mount tables are indexed [weaponType][facing] or [weaponType][facing][animStep],
     * with facings 0 down, 1 up, 2 left and 3 right.
     */
    private static short[][][] spriteSourceX;
    private static byte[][] spriteOffsetX;
    private static byte[][] spriteOffsetY;
    private static byte[][] bodyOffsetY;
    private static byte[][][] bodyOffsetFrames;
    private static byte[][][] weaponOffsetX;
    private static byte[][] shadowOffsetX;
    private static byte[][][] mountWidths;
    /**
     * Frame height per mount type, indexed by weaponType.
     */
    private static byte[] mountHeights;
    /**
     * Maps each of the seven weaponKind values to one of the five mount types.
     */
    private static byte[] weaponType;
    /**
     * Maps each weaponKind to its image in FrameAssets.sheets.
     */
    private static byte[] weaponSheetIndex;
    public byte weaponKind = -1;
    public EffectEntry bubble;
    /**
     * Static, so each player that draws a glow advances the same offset by 3 per overlay paint.
     */
    private static int shineOffset;
    /**
     * Counts 0..9; divided by 5, it picks mark animation frame 0 or 1.
     */
    private byte nameFrame = 0;

    /**
     * Removes every child, summon or not. Tiers reset to 0 here, while updateSummons writes -1.
     */
    public final void clearSummons() {
        this.children.removeAllElements();
        for (int i2 = 0; i2 < this.summonIds.length; ++i2) {
            this.summonIds[i2] = -1;
            this.summonTiers[i2] = 0;
            this.summonValues[i2] = 0;
        }
    }

    /**
     * Draw order, back to front: held item when it sits behind, layer 0, aura, mount and body,
     * layers 2 and 3, held item when it sits in front, revive bar, then Actor's own paint and the
     * bubble.
     */
    public final void paint(Graphics graphics) {
        if (!this.dead) {
            // The death state draws a fixed image. The overlay is skipped on frames 13 and 17 of
            // every 20, which makes it blink.
            if (this.actionState == 3) {
                graphics.drawImage(GameData.deathImage, this.x - 10, this.y - 27 + this.damage, 0);
                if (Game.frame % 20 == 17 || Game.frame % 20 == 13) return;
                graphics.drawImage(GameData.deathOverlay, this.x - 4, this.y - 19 + this.damage, 0);
                return;
            }
            boolean bl2 = this.facing == 0 || this.facing == 2 || this.facing == 3;
            // Facing down, left or right with a type below 4 puts the held item behind the body.
            // Facing up, or a higher type, draws it after layer 3.
            boolean bl3 = bl2 && this.type < 4;
            // Per-step bob for mount type 4: the first array lifts the body and the second lifts
            // the held item.
            byte[] byArray2 = new byte[]{-1, -1, -5, -1};
            byte[] byArray3 = new byte[]{-1, -2, -3, -2};
            byte by2 = 0;
            byte by3 = 0;
            byte by4 = this.weaponKind;
            // Without loaded mount sheets, the player is drawn as if unmounted.
            if (FrameAssets.sheets == null) {
                by4 = -1;
            }
            if (by4 != -1) {
                this.squash = 0;
                if (weaponType[by4] == 4) {
                    by2 = byArray2[this.animStep];
                    by3 = byArray3[this.animStep];
                }
            }
            if (bl3) {
                this.paintSkillFrame(graphics, by3);
            }
            // Layer 0 is drawn only when unmounted.
            if (this.layer0Id != -1 && by4 == -1) {
                short s2 = this.layer0Id;
                if (this.overrideId != -1 && this.overrideId != 22) {
                    s2 = this.overrideId;
                }
                GameData.getLayerSprite(0, s2).drawPart(graphics, this.x, this.y + this.squash + this.damage, this.facing, this.type);
            }
            if (this.layer1Id != -1) {
                short s3 = this.layer1Id;
                if (this.overrideId != -1 && this.overrideId != 22) {
                    s3 = this.overrideId;
                }
                if (this.aura != null) {
                    this.aura.x = this.x;
                    this.aura.y = this.y;
                    if (by4 != -1) {
                        this.aura.x += shadowOffsetX[weaponType[by4]][this.facing];
                        // The aura sits 3 pixels higher for mount types 0 to 3 and 6 pixels lower
                        // for type 4, the same offsets as the shadow.
                        this.aura.y -= weaponType[by4] != 4 ? 3 : -6;
                    }
                    this.aura.paint(graphics);
                }
                if (by4 != -1) {
                    // Facing down or up on a mount other than type 4, the body is drawn before the
                    // mount so the mount covers it.
                    if (this.facing < 2 && weaponType[by4] != 4) {
                        GameData.getLayerSprite(1, s3).drawPart(graphics, this.x, by2 + this.y + this.squash + (bodyOffsetY[weaponType[by4]][this.facing] + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep]) + this.damage, this.facing, this.type);
                    }
                    // Anchor 3 is HCENTER | VCENTER.
                    graphics.drawImage(GameData.shadow, this.x + shadowOffsetX[weaponType[by4]][this.facing], this.y - (weaponType[by4] != 4 ? 3 : -6), 3);
                    if (FrameAssets.sheets.size() > 0) {
                        // Anchor 33 is HCENTER | BOTTOM, so the mount frame stands on the player's
                        // y.
                        graphics.drawRegion((Image)FrameAssets.sheets.elementAt(weaponSheetIndex[by4]), spriteSourceX[weaponType[by4]][this.facing][this.animStep], 0, mountWidths[weaponType[by4]][this.facing][this.animStep], mountHeights[weaponType[by4]], 0, this.x + spriteOffsetX[weaponType[by4]][this.facing], this.y + spriteOffsetY[weaponType[by4]][this.facing] + this.damage, 33);
                    }
                    // For side facings on mounts other than type 4, the front piece and then the
                    // body are drawn over the mount.
                    if (this.facing > 1 && weaponType[by4] != 4) {
                        graphics.drawImage(GameData.mountFrontImages[this.facing - 2], this.x - (this.facing == 2 ? -2 : 1) + weaponOffsetX[weaponType[by4]][this.facing][this.animStep], this.y - 10 + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep] + this.damage, 3);
                    }
                    if (this.facing > 1 && weaponType[by4] != 4) {
                        GameData.getLayerSprite(1, s3).drawPart(graphics, this.x + weaponOffsetX[weaponType[by4]][this.facing][this.animStep], by2 + this.y + this.squash + (bodyOffsetY[weaponType[by4]][this.facing] + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep]) + this.damage, this.facing, this.type);
                    } else if (weaponType[by4] == 4) {
                        if (this.facing < 2) {
                            GameData.getLayerSprite(1, s3).drawPart(graphics, this.x, by2 + this.y + this.squash + (bodyOffsetY[weaponType[by4]][this.facing] - (this.facing == 1 && weaponType[by4] == 4 ? 5 : 0) + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep]) + this.damage, this.facing, this.type);
                        } else {
                            GameData.getLayerSprite(1, s3).drawPart(graphics, this.x + weaponOffsetX[weaponType[by4]][this.facing][this.animStep], by2 + this.y + this.squash + (bodyOffsetY[weaponType[by4]][this.facing] + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep]) + this.damage, this.facing, this.type);
                        }
                    }
                } else {
                    GameData.getLayerSprite(1, s3).drawPart(graphics, this.x, by2 + this.y + this.squash + this.damage, this.facing, this.type);
                }
            }
            if (this.layer2Id != -1) {
                short s4 = this.layer2Id;
                if (this.overrideId != -1 && this.overrideId != 22) {
                    s4 = this.overrideId;
                }
                GameData.getLayerSprite(2, s4).drawPart(graphics, this.x + (by4 != -1 ? weaponOffsetX[weaponType[by4]][this.facing][this.animStep] : (byte)0), by2 + this.y + this.squash + (by4 != -1 ? bodyOffsetY[weaponType[by4]][this.facing] - (this.facing == 1 && weaponType[by4] == 4 ? 5 : 0) + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep] : 0) + this.damage, this.facing, this.type);
            }
            if (this.layer3Id != -1) {
                short s5 = this.layer3Id;
                // Unlike the other layers, layer 3 follows overrideId 22 too, drawing id 21.
                if (this.overrideId != -1) {
                    if ((s5 = this.overrideId) == 22) {
                        s5 = 21;
                    }
                }
                GameData.getLayerSprite(3, s5).drawPart(graphics, this.x + (by4 != -1 ? weaponOffsetX[weaponType[by4]][this.facing][this.animStep] : (byte)0), by2 + this.y + this.squash + (by4 != -1 ? bodyOffsetY[weaponType[by4]][this.facing] + bodyOffsetFrames[weaponType[by4]][this.facing][this.animStep] : 0) + this.damage, this.facing, this.type);
            }
            if (!bl3) {
                this.paintSkillFrame(graphics, by3);
            }
            // A 32x4 background, a fill reviveBarWidth pixels wide, and a border on top.
            if (this.reviving) {
                graphics.setColor(0);
                graphics.fillRect(this.x - 16, this.y - 46, 32, 4);
                graphics.setColor(1165236);
                graphics.fillRect(this.x - 16, this.y - 46, this.reviveBarWidth, 4);
                graphics.setColor(3363085);
                graphics.drawRect(this.x - 16, this.y - 46, 32, 4);
            }
        }
        super.paint(graphics);
        if (this.bubble != null && !this.dead) {
            this.bubble.paint(graphics);
        }
        graphics.setColor(0);
        graphics.fillRect(this.x, this.y, 1, 1);
    }

    /**
     * Skipped entirely while Game.screen.mode is 2. Otherwise it draws the badge and glow, the
     * name, a status or bleed icon and the mark animation above the head.
     */
    public final void paintOverlay(Graphics graphics) {
        if (this.name != null && Game.screen.mode != 2) {
            // Mounted players show everything 10 pixels higher.
            int n4 = - (this.weaponKind != -1 && FrameAssets.sheets != null ? 10 : 0);
            int n5 = 0;
            if (this.badgeId != -1 && FrameAssets.badgeSheets != null) {
                n5 = 8;
                if (this.colorIndex >= 0 && this.colorIndex < 3) {
                    int[][] nArray = new int[][]{{16450576, 14548228}, {14548228, 16450576}, {1049853, 16450576}};
                    GameData.drawGlow(graphics, this.x - this.nameWidth / 2 - 8, this.y - this.height - 6 + n4 - 7, 14, 13, shineOffset, nArray[this.colorIndex][0], nArray[this.colorIndex][1]);
                    // The offset steps 0, 3, ... 45 and then wraps to 0, since 48 passes 46.
                    shineOffset += 3;
                    if (shineOffset > 46) {
                        shineOffset = 0;
                    }
                }
                GameData.paintBadge(graphics, this.badgeId, this.x - this.nameWidth / 2, this.y - this.height - 6 + n4);
            }
            Fonts.main.drawString(graphics, this.name, this.x + n5, this.y - 40 + n4, 2);
            int n6 = 0;
            int n7 = 0;
            if (this.marked) {
                n7 = 5;
            }
            // A statusIcon takes priority over the bleed icon; either one moves the mark animation
            // 5 pixels left.
            if (this.statusIcon > 0) {
                n6 = - 5;
                graphics.drawRegion(hudIcon, 0, (this.statusIcon - 14) * 10, 11, 10, 0, this.x + n7, this.y - 41 + n4, 33);
            } else if (this.bleedTurns > 0 || this.wounded) {
                n6 = - 5;
                graphics.drawRegion(hudIcon, 0, 50, 11, 10, 0, this.x + n7, this.y - 41 + n4, 33);
            }
            if (this.marked) {
                GameData.markAnimation.drawFrame(this.nameFrame / 5, this.x + n6, this.y - 41 + n4 - 2, 0, 33, graphics);
            }
            ++this.nameFrame;
            if (this.nameFrame >= 10) {
                this.nameFrame = 0;
            }
        }
        super.paintOverlay(graphics);
    }
    /**
     * Width of the revive bar fill, 0..32.
     */
    private int reviveBarWidth = 0;
    /**
     * Index into the six-entry blinkCycle, advanced every second global frame.
     */
    private int blinkIndex;
    private static byte[] blinkCycle;
    private static byte[] idleFrames;
    private static byte[] walkFrames;
    private static byte[] attackFrames;

    /**
     * Draws the held item: a static pose outside actions, or the action frame in state 2. In idle,
     * walk and revive it then adds a blinking sparkle for items above level 1. n2 is the vertical
     * bob from the mount.
     */
    private void paintSkillFrame(Graphics graphics, int n2) {
        int n3;
        // Only effect types 3 to 7 draw, giving weapon frame rows 0 to 4.
        if ((n3 = this.effectType - 3) < 0 || n3 >= 5) return;
        byte by2 = this.weaponKind;
        if (FrameAssets.sheets == null) {
            by2 = -1;
        }
        byte by3 = this.characterType;
        byte by4 = this.tier;
        if (this.summoned) {
            by3 = 3;
            by4 = 0;
            n3 = 3;
        }
        // The class-2 row has 11 entries and the other rows have 9, so slotIndex must stay inside
        // its row.
        byte by5 = stanceTable[by3][this.slotIndex];
        // Outside an action the first stance is used.
        if (this.actionState != 2) {
            by5 = 0;
        }
        if (this.animFrame < 0 || n3 < 0) return;
        CharPartInfo spriteFrames = GameData.weaponFrames[n3][by5];
        // Frames are loaded on first use, and nothing is drawn on that frame.
        if (spriteFrames == null) {
            GameData.loadWeaponFrames(n3, by5);
            return;
        }
        int n5 = this.getPrimaryItemLevel();
        if (this.summoned) {
            n5 = 0;
        }
        if (this.actionState != 2) {
            // Outside actions the frame is limited to 0 or 1.
            if (this.animFrame > 1) {
                this.animFrame = 0;
            }
            if (this.animFrame < 0) {
                this.animFrame = 0;
            }
            // The tables hold 4 facings for each of 7 item levels, at index facing + level * 4;
            // for example level 2 facing right is index 11.
            if (n5 != -1 && GameData.getWeaponImage(by3, n5, by4) != null) {
                graphics.drawRegion(GameData.getWeaponImage(by3, n5, by4).image, spriteSourceOffsets[by3][this.facing + (n5 << 2)], 0, spriteSourceWidths[by3][this.facing + (n5 << 2)], heldItemHeights[by3], heldItemTransforms[by3][this.facing], this.x + spriteXOffsets[by3][this.facing + (n5 << 2)] + spriteFrames.offsetX[this.facing][this.animFrame] + (by2 != -1 ? weaponOffsetX[weaponType[by2]][this.facing][this.animStep] : (byte)0), n2 + this.y + spriteYOffsets[by3][this.facing + (n5 << 2)] + spriteFrames.offsetY[this.facing][this.animFrame] + (this.facing == 2 && this.animFrame == 1 ? handYOffset[by3] : (byte)0) + this.squash + (by2 != -1 ? bodyOffsetY[weaponType[by2]][this.facing] : (byte)0) + this.damage, 0);
            }
        } else if (this.animFrame < spriteFrames.srcX[this.facing].length && spriteFrames.sheet != null) {
            graphics.drawRegion(spriteFrames.sheet, spriteFrames.srcX[this.facing][this.animFrame], spriteFrames.srcY[this.facing][this.animFrame], spriteFrames.srcW[this.facing][this.animFrame], spriteFrames.srcH[this.facing][this.animFrame], 0, this.x + spriteFrames.offsetX[this.facing][this.animFrame] + (by2 != -1 ? weaponOffsetX[weaponType[by2]][this.facing][this.animStep] : (byte)0), n2 + this.y + spriteFrames.offsetY[this.facing][this.animFrame] + this.squash + (by2 != -1 ? bodyOffsetY[weaponType[by2]][this.facing] : (byte)0) + this.damage, 0);
        }
        if (this.actionState != 0 && this.actionState != 1 && this.actionState != 4) return;
        int n6 = this.getPrimaryItemLevel();
        if (Game.frame % 2 == 0) {
            this.blinkIndex = (this.blinkIndex + 1) % blinkCycle.length;
        }
        // Level 1 or below gets no sparkle. The band is level - 1 capped at 3, so level 2 reads y
        // 28 and level 5 or more reads y 84.
        if (n6 <= 1) return;
        int n7;
        if ((n7 = n6 - 1) > 3) {
            n7 = 3;
        }
        int n8 = 0;
        // Unmounted players get the sparkle 9 pixels lower.
        if (this.weaponKind == -1 || FrameAssets.sheets == null) {
            n8 = 9;
        }
        graphics.drawRegion(spriteSheet, 0, n7 * 28 + blinkCycle[this.blinkIndex] * 7, 7, 7, 0, this.x + effectOffsetX[by3][this.facing], 5 + this.y + n8 + spriteFrames.offsetY[this.facing][this.animFrame] + effectOffsetY[by3][this.facing] + this.damage, 0);
    }

    /**
     * Draws a facing-free pose at x, y. An overrideId other than 22 replaces all four layers,
     * while 22 changes only layer 3, to 21. The effect image is added once its id, type and image
     * are all set.
     */
    public final void paintPreview(Graphics g, short x, short y) {
        short look0 = this.layer0Id;
        short look1 = this.layer1Id;
        short look2 = this.layer2Id;
        short look3 = this.layer3Id;
        if (this.overrideId != -1 && this.overrideId != 22) {
            look1 = look2 = look3 = (look0 = this.overrideId);
        }
        if (this.overrideId == 22) {
            look3 = 21;
        }
        if (look0 != -1) {
            GameData.getLayerSprite(0, look0).drawSimplePart(g, x, y);
        }
        if (look1 != -1) {
            GameData.getLayerSprite(1, look1).drawSimplePart(g, x, y);
        }
        if (look2 != -1) {
            GameData.getLayerSprite(2, look2).drawSimplePart(g, x, y);
        }
        if (look3 != -1) {
            GameData.getLayerSprite(3, look3).drawSimplePart(g, x, y);
        }
        if (this.effectType != -1 && this.effectId != -1 && this.effectImage != null) {
            g.drawImage(this.effectImage, x + this.effectX, y + this.effectY, 0);
        }
    }

    public final void moveTo(short x, short y) {
        this.setTarget(x, y);
    }

    /**
     * slotIndex is set first because createSkill and the cooldown read it. The cooldown uses the
     * shared skillLevels entry, while level sets the skill's own level. The caller's AttackResult
     * is changed in place.
     */
    public final void startSkill(Actor target, AttackResult attackResult, byte slot, byte level) {
        this.slotIndex = slot;
        if (this.summoned) {
            this.skill = Formulas.createSkill(0, this.characterType);
        } else {
            this.skill = Formulas.createSkill(this.slotIndex, this.characterType);
        }
        this.skillCooldown[this.slotIndex] = Formulas.skillCooldown(this.slotIndex, this.characterType, skillLevels[slot]);
        this.skill.setLevel(level);
        this.attackTarget = target;
        this.cooldownStart[this.slotIndex] = System.currentTimeMillis();
        this.actionState = 2;
        // Damage is scaled by the skill's shot count and stored as a positive value.
        attackResult.damage *= this.skill.shotCount();
        if (attackResult.damage < 0) {
            attackResult.damage = (short)(- attackResult.damage);
        }
        this.skillDamage = attackResult.damage;
        this.statusId = attackResult.outcome;
        this.tick = 0;
    }

    /**
     * Returns 0 for a critical hit and -1 otherwise. Only class 0 with skill 4 learned can score
     * one: a chance of 15 makes rolls 0 to 14 critical. A new Random is seeded from the clock on
     * each call, so calls in the same millisecond roll alike.
     */
    private int rollCrit() {
        Random random = new Random(System.currentTimeMillis());
        switch (this.characterType) {
            case 0: {
                if (skillLevels[4] <= 0 || random.nextInt(100) >= Formulas.critChance[0][4][skillLevels[4]]) break;
                return 0;
            }
            default: {
                break;
            }
        }
        return -1;
    }

    /**
     * Keeps the vector itself. Layers are overwritten only for kinds that are present, so ids from
     * earlier equipment stay when a kind is missing, and a later item of the same kind wins.
     */
    public final void setEquipment(Vector vector) {
        this.equipment = vector;
        this.summoned = false;
        for (int i2 = 0; i2 < vector.size(); ++i2) {
            Item item = (Item)vector.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind == 0) {
                this.layer1Id = itemInfo.lookId;
            }
            if (itemInfo.kind == 1) {
                this.layer0Id = itemInfo.lookId;
            }
            if (itemInfo.kind == 2) {
                this.layer3Id = itemInfo.lookId;
            }
            if (itemInfo.kind == 3 || itemInfo.kind == 4 || itemInfo.kind == 5 || itemInfo.kind == 6 || itemInfo.kind == 7) {
                this.effectType = itemInfo.kind;
                this.effectId = itemInfo.lookId;
            }
            if (itemInfo.kind != 13) continue;
            this.summoned = true;
        }
        // A player with no energy goes straight to the death state.
        if (this.energy <= 0) {
            this.actionState = 3;
        }
    }

    /**
     * Returns the look id of the first item of kinds 3 to 7, which the painting code treats as the
     * held item's level, or -1 when there is none.
     */
    private int getPrimaryItemLevel() {
        for (int i2 = 0; i2 < this.equipment.size(); ++i2) {
            Item item = (Item)this.equipment.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind == 3 || itemInfo.kind == 4 || itemInfo.kind == 5 || itemInfo.kind == 6 || itemInfo.kind == 7) {
                return itemInfo.lookId;
            }
        }
        return -1;
    }
    public int turnCounter = 0;
    public Image effectImage;
    public short effectX;
    public short effectY;
    public int effectId = -1;
    public int effectType = -1;
    public byte tier = 0;
    /**
     * Sized from slotCount as it stands when the player is built.
     */
    public int[] counters = new int[Player.slotCount];
    public long[] timers = new long[Player.slotCount];
    public static byte[] typeMaxLevels = new byte[5];
    /**
     * Static vectors shared by every Player, and read by countUsedSlots and computeAttack.
     */
    public static Vector sessionItems = new Vector();
    public static Vector pets = new Vector();
    public static Vector partyMembers = new Vector();
    public static Vector sessionEvents = new Vector();

    /**
     * which picks which data is replaced: 0 the counters, 1 the session items, 2 the pets. Any other
     * value changes nothing. The vectors are taken by reference, not copied.
     */
    public final void setSessionData(int[] counts, Vector items, Vector newPets, int which) {
        if (which == 0) {
            this.counters = counts;
        }
        if (which == 1) {
            // The old vector is emptied before the swap, so anyone else holding it sees it empty.
            // Passing the current vector itself leaves it empty.
            sessionItems.removeAllElements();
            sessionItems = items;
        }
        if (which == 2) {
            pets.removeAllElements();
            pets = newPets;
        }
    }

    public final int getAttack() {
        return this.attackPower;
    }

    /**
     * Player-versus-player damage starts from the target's defense cut by a third and this
     * player's attack power as attack. The class tables then adjust both. For class 4 against class 0
     * with attack power 100 and defense 90, mode 1 sets the attack to 100*80/100 = 80. Defense type 0
     * with penalty -25 turns 60 into 60+15 = 75.
     */
    public final AttackResult computeAttack(Actor target, byte slot, byte skillLevel) {
        // Computed first, but only applied after all the flat adjustments.
        int percent = Formulas.damagePercent(slot, skillLevel, this.characterType);
        AttackResult attackResult = new AttackResult();
        int targetDefense = target.defense;
        int attack = this.getAttack();
        if (target.actorType == 0) {
            // Classes 2 and 4 test against the target's range value instead of defense.
            if (this.characterType == 2 || this.characterType == 4) {
                targetDefense = target.range;
            }
            Player other = (Player)target;
            int baseDefense = targetDefense;
            int[] defenseAndAttack = new int[2];
            defenseAndAttack[0] = baseDefense;
            defenseAndAttack[0] -= defenseAndAttack[0] / 3;
            defenseAndAttack[1] = this.attackPower;
            // Two players of the same class halve the attack and skip the tables.
            if (other.characterType == this.characterType) {
                defenseAndAttack[1] /= 2;
            } else {
                int mode = damageMode[this.characterType][other.characterType];
                int defenseMode = attackBonusType[this.characterType][other.characterType];
                int bonus = bonusPercent[this.characterType][other.characterType];
                int penalty = penaltyPercent[this.characterType][other.characterType];
                // Mode 0 adds bonus percent to the attack, and mode 1 replaces it with attackPower
                // * bonus / 100. Example for mode 0: class 3 against class 2 has bonus 35, so 100
                // becomes 135.
                if (mode == 0) {
                    defenseAndAttack[1] += defenseAndAttack[1] * bonus / 100;
                } else if (mode == 1) {
                    defenseAndAttack[1] = this.attackPower * bonus / 100;
                }
                // Mode 0 cuts the reduced defense by penalty percent of itself, mode 2 cuts it by
                // penalty percent of the base, and mode 3 restarts from the base. Any other value,
                // such as the 4 for class 4 against class 1, keeps the defense cut by a third.
                if (defenseMode == 0) {
                    defenseAndAttack[0] -= defenseAndAttack[0] * penalty / 100;
                } else if (defenseMode == 2) {
                    defenseAndAttack[0] -= baseDefense * penalty / 100;
                } else if (defenseMode == 3) {
                    defenseAndAttack[0] = baseDefense;
                    defenseAndAttack[0] -= baseDefense * penalty / 100;
                }
            }
            targetDefense = defenseAndAttack[0];
            attack = defenseAndAttack[1];
        } else {
            // Levels form a cycle of five. If (level + 2) % 5 equals the target's level, defense
            // drops 5% and attack rises 25%: at level 3 against level 0, defense 40 becomes 38 and
            // attack 100 becomes 125.
            if ((this.level + 2) % 5 == target.level) {
                targetDefense -= targetDefense * 5 / 100;
            } else if ((this.level + 3) % 5 == target.level && target.actorType == 0) {
                targetDefense += targetDefense * 5 / 100;
            }
            if ((this.level + 2) % 5 == target.level) {
                attack += attack * 25 / 100;
            } else if ((this.level + 3) % 5 == target.level) {
                // The other cycle position costs 5% of attack against actorType 1 targets and 25%
                // against the rest.
                attack -= attack * (target.actorType == 1 ? 5 : 25) / 100;
            }
        }
        int base = attack - targetDefense;
        // If defense meets or beats attack, a tenth of the attack remains: attack 50 against
        // defense 80 gives 5.
        if (base < 0) {
            base = attack / 10;
        }
        int damage = base * 110 / 100 + Actor.roll(5);
        this.critical = false;
        // A critical hit takes the full attack, ignoring defense.
        if (this.rollCrit() >= 0 && this.characterType == 0) {
            damage = attack;
            this.critical = true;
        }
        if (target.actorType == 1) {
            boolean mixedParty;
            // bonus when the party has no two members of the same class
            if (partyMembers.size() >= 4) {
                // Counts the local player's class plus each member's. Any class seen twice cancels
                // the bonus, and fewer than four members never qualifies.
                int[] classCounts = new int[5];
                ++classCounts[Game.screen.player.characterType];
                mixedParty = true;
                for (int i = 0; i < partyMembers.size(); ++i) {
                    PartyMember member = (PartyMember)partyMembers.elementAt(i);
                    if (member != null) {
                        ++classCounts[member.characterType];
                        if (classCounts[member.characterType] > 1) {
                            mixedParty = false;
                            break;
                        }
                    }
                }
            } else {
                mixedParty = false;
            }
            if (mixedParty) {
                // With local class 0 and members of classes 1 to 4, damage 50 becomes 60.
                damage += damage * 20 / 100;
            }
        }
        // Floor of 5 before the skill percent; the floor after it is 1.
        if (damage < 5) {
            damage = 5;
        }
        // percent is from Formulas.damagePercent, so 60 with a base of 50 gives 30.
        int finalDamage = damage * percent / 100;
        // Against a player, a critical hit is halved unless the target is class 2.
        if (this.critical && target.actorType == 0 && ((Player)target).characterType != 2) {
            finalDamage /= 2;
        }
        if (finalDamage <= 0) {
            finalDamage = 1;
        }
        this.dodges();
        // When misses is true the result is outcome 1 with zero damage. Otherwise outcome 0
        // carries the computed damage.
        if (this.misses(target)) {
            attackResult.outcome = 1;
            attackResult.damage = 0;
        } else {
            attackResult.outcome = 0;
            attackResult.damage = (short)finalDamage;
        }
        // A fresh roll, so it can differ from the critical flag set above.
        attackResult.critical = this.rollCrit();
        return attackResult;
    }

    /**
     * "hp" sets both health and energy, and unknown keys are ignored.
     */
    public final void applyStat(StatUpdate statUpdate) {
        if (statUpdate.key.equals("hp")) {
            this.health = this.energy = statUpdate.value;
        }
        if (statUpdate.key.equals("mp")) {
            this.mp = statUpdate.value;
        }
        if (statUpdate.key.equals("bp")) {
            this.bpStat = (short)statUpdate.value;
        }
        if (statUpdate.key.equals("sp")) {
            this.spStat = (short)statUpdate.value;
        }
    }

    /**
     * The arrays run in parallel by slot, and sArray must be at least as long as byArray. At or
     * below 0, a slot removes the summon whose id is dropItemIds at that slot. For example, slot 0
     * at -1 removes summon 19 if it is present.
     */
    public final void setSummons(byte[] byArray, short[] sArray) {
        int n2 = 0;
        while (n2 < byArray.length) {
            if (byArray[n2] <= 0) {
                if (this.hasSummon(dropItemIds[n2])) {
                    this.removeSummon((int)dropItemIds[n2]);
                }
            } else if (!this.hasSummon(byArray[n2])) {
                // A positive id is added only if it isn't already a child, and it starts at the
                // player's position.
                Summon summon = new Summon(this.x, this.y, byArray[n2]);
                summon.setValue(sArray[n2]);
                this.children.addElement(summon);
            }
            ++n2;
        }
    }

    /**
     * Call after x, y, name, energy and characterType are set. The target becomes the current
     * spot, so a walk doesn't start on its own.
     */
    public final void init() {
        this.targetX = this.x;
        this.targetY = this.y;
        this.nameWidth = (short)Fonts.main.stringWidth(this.name);
        this.health = this.energy;
        this.elementType = elementTypes[this.characterType];
        // Rebuilds summon children from the stored ids, for example after data is loaded.
        this.setSummons(this.summonIds, this.summonValues);
        if (this.bleedTurns > 0) {
            this.wounded = true;
        }
        if (this.energy <= 0) {
            this.actionState = 3;
        }
    }
    public String statusText = "";

    /**
     * Finds the first row whose column 0 matches. It counts up to the needed amount and returns
     * true only when it counted. Row {7, 5, 2} and kill 7 give 3 and the text "3/5".
     */
    public final boolean addKillProgress(int n2) {
        if (this.skillTable != null && this.skillActive && this.skillMode == 0) {
            int n3 = 0;
            while (n3 < this.skillTable.length) {
                if (n2 == this.skillTable[n3][0]) {
                    if (this.skillTable[n3][2] < this.skillTable[n3][1]) {
                        ++this.skillTable[n3][2];
                        this.statusText = new StringBuffer(String.valueOf(this.skillTable[n3][2])).append("/").append(this.skillTable[n3][1]).toString();
                        return true;
                    }
                    return false;
                }
                ++n3;
            }
            return false;
        }
        return false;
    }

    /**
     * Works like addKillProgress, but it matches column 2 and counts in column 3. Row {0, 4, 12,
     * 3} and item 12 give "4/4", and a further call returns false.
     */
    public final boolean addCollectProgress(int n2) {
        if (this.skillTable != null && this.skillActive && this.skillMode == 2) {
            int n3 = 0;
            while (n3 < this.skillTable.length) {
                if (n2 == this.skillTable[n3][2]) {
                    if (this.skillTable[n3][3] < this.skillTable[n3][1]) {
                        ++this.skillTable[n3][3];
                        this.statusText = new StringBuffer(String.valueOf(this.skillTable[n3][3])).append("/").append(this.skillTable[n3][1]).toString();
                        return true;
                    }
                    return false;
                }
                ++n3;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the first held item's durability, or 0 if there is none, which reads the same as a
     * held item at 0.
     */
    public final int getWeaponDurability() {
        for (int i2 = 0; i2 < this.equipment.size(); ++i2) {
            Item item = (Item)this.equipment.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind == 3 || itemInfo.kind == 4 || itemInfo.kind == 5 || itemInfo.kind == 6 || itemInfo.kind == 7) {
                return item.durability;
            }
        }
        return 0;
    }

    /**
     * Each item adds rating / 10 before summing, so two items rated 15 give 2, not 3. n2 0 returns
     * the non-held items, 1 the held items, and anything else both.
     */
    public final int getEquipmentRating(int n2) {
        int n3 = 0;
        int n4 = 0;
        for (int i2 = 0; i2 < this.equipment.size(); ++i2) {
            Item item = (Item)this.equipment.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind != 3 && itemInfo.kind != 4 && itemInfo.kind != 5 && itemInfo.kind != 6 && itemInfo.kind != 7) {
                n3 += itemInfo.rating / 10;
                continue;
            }
            n4 += itemInfo.rating / 10;
        }
        int n5;
        if (n2 == 0) {
            n5 = n3;
        } else if (n2 == 1) {
            n5 = n4;
        } else {
            n5 = n3 + n4;
        }
        return n5;
    }

    /**
     * Each call lowers the wear counter of held items above 0. Durability drops each time the
     * counter lands on a multiple of 10: from 21, the second call reaches 20 and costs one point.
     */
    public final void wearWeapon() {
        for (int i2 = 0; i2 < this.equipment.size(); ++i2) {
            Item item = (Item)this.equipment.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind != 3 && itemInfo.kind != 4 && itemInfo.kind != 5 && itemInfo.kind != 6 && itemInfo.kind != 7 || item.wearCounter <= 0) continue;
            --item.wearCounter;
            if (item.wearCounter % 10 != 0) continue;
            --item.durability;
        }
    }

    /**
     * Same wear rule as wearWeapon, for item kinds 0 to 2.
     */
    public final void wearArmor() {
        for (int i2 = 0; i2 < this.equipment.size(); ++i2) {
            Item item = (Item)this.equipment.elementAt(i2);
            ItemInfo itemInfo = GameData.getItemInfo(item.itemId);
            if (itemInfo.kind != 0 && itemInfo.kind != 1 && itemInfo.kind != 2 || item.wearCounter <= 0) continue;
            --item.wearCounter;
            if (item.wearCounter % 10 != 0) continue;
            --item.durability;
        }
    }
    /**
     * Indexed by class; init copies the entry into elementType.
     */
    public static final byte[] elementTypes;
    private static byte[] heldItemHeights;
    private static byte[] handYOffset;
    private static byte[][] effectOffsetX;
    private static byte[][] effectOffsetY;
    private static byte[][] heldItemTransforms;
    private static byte[][] spriteSourceOffsets;
    private static byte[][] spriteSourceWidths;
    private static byte[][] spriteXOffsets;
    private static byte[][] spriteYOffsets;
    private static byte[][] stanceTable;
    private boolean critical = false;
    public static ImageHolder[][][] animTable;
    /**
     * The combat matrices below are indexed [attacker class][target class] and read only when the
     * classes differ.
     */
    public static int[][] attackBonusType;
    public static int[][] damageMode;
    public static int[][] bonusPercent;
    public static int[][] penaltyPercent;

    static {
        // Frame sequences by tick: idleFrames for standing, walkFrames for riding with mount
        // sheets, and attackFrames for walking without them.
        idleFrames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
        walkFrames = new byte[]{2, 2, 2, 0, 0, 0, 3, 3, 3, 0, 0, 0};
        attackFrames = new byte[]{2, 2, 2, 0, 0, 3, 3, 3, 0, 0};
        elementTypes = new byte[]{1, 1, 2, 1, 2};
        // Mount type 4 has four animation steps per facing and the others have three.
        spriteSourceX = new short[][][]{{{95, 112, 130}, {246, 263, 280}, {216, 182, 149}, {298, 329, 363}}, {{119, 138, 158}, {308, 325, 341}, {267, 223, 178}, {359, 400, 444}}, {{107, 124, 140}, {276, 292, 309}, {239, 197, 158}, {324, 362, 404}}, {{115, 133, 150}, {296, 313, 330}, {254, 210, 167}, {347, 387, 433}}, {{129, 152, 179, 152}, {210, 233, 260, 233}, {0, 43, 86, 43}, {291, 334, 377, 334}}};
        spriteOffsetX = new byte[][]{{0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}, {0, 0, -3, 3}};
        spriteOffsetY = new byte[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        bodyOffsetY = new byte[][]{{-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}, {-12, -7, -10, -10}};
        bodyOffsetFrames = new byte[][][]{{{0, -2, 0}, {0, -2, 0}, {0, -2, 2}, {0, -2, 2}}, {{0, -2, 0}, {0, -2, 0}, {0, -2, 2}, {0, -2, 2}}, {{0, -2, 0}, {0, -2, 0}, {0, -2, 2}, {0, -2, 2}}, {{0, -2, 0}, {0, -2, 0}, {0, -2, 2}, {0, -2, 2}}, {{0, -2, 0, -2}, {0, -2, 0, -2}, {0, -2, 0, -2}, {0, -2, 0, -2}}};
        weaponOffsetX = new byte[][][]{{{0, 0, 0}, {0, 0, 0}, {0, -2, 0}, {0, 2, 0}}, {{0, 0, 0}, {0, 0, 0}, {0, -2, 0}, {0, 2, 0}}, {{0, 0, 0}, {0, 0, 0}, {-2, -2, -2}, {2, 2, 2}}, {{0, 0, 0}, {0, 0, 0}, {-2, -2, -2}, {2, 2, 2}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {-4, -4, -4, -4}, {2, 2, 2, 2}}};
        shadowOffsetX = new byte[][]{{0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}, {0, 0, -2, 2}};
        mountWidths = new byte[][][]{{{18, 18, 18}, {17, 17, 17}, {31, 34, 33}, {31, 34, 33}}, {{20, 20, 20}, {17, 17, 17}, {41, 44, 44}, {41, 44, 44}}, {{17, 17, 17}, {16, 16, 16}, {37, 42, 40}, {37, 42, 40}}, {{17, 17, 17}, {17, 17, 17}, {41, 45, 43}, {41, 45, 43}}, {{23, 27, 31, 27}, {23, 27, 31, 27}, {43, 43, 43, 43}, {43, 43, 43, 43}}};
        mountHeights = new byte[]{28, 26, 23, 27, 35, 28};
        // weaponKind 0 and 6 share mount type 0 but use different sheets.
        weaponType = new byte[]{0, 0, 1, 2, 3, 4, 0};
        weaponSheetIndex = new byte[]{0, 1, 4, 5, 6, 7, 2};
        shineOffset = 0;
        blinkCycle = new byte[]{0, 1, 2, 3, 2, 1};
        // Rows by class; column 0 is the stance used outside actions.
        stanceTable = new byte[][]{{0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}, {0, 1, 2, 0, 0, 2, 2, 2, 2}};
        animTable = new ImageHolder[5][7][7];
        heldItemTransforms = new byte[][]{{2, 0, 0, 0}, {0, 2, 2, 0}, {2, 0, 0, 2}, {0, 2, 0, 0}, {0, 2, 2, 0}};
        // 28 entries per class, for 7 item levels times 4 facings.
        spriteSourceOffsets = new byte[][]{{0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14}, {12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0}, new byte[28], {15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0}, {14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0}};
        spriteSourceWidths = new byte[][]{{21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 14, 14, 5, 15}, {19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12, 19, 19, 9, 11, 20, 20, 12, 12}, {14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 14, 14, 14, 14, 15, 15, 15, 15}, {24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15}, {21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16, 21, 21, 15, 15, 26, 26, 20, 20}};
        spriteXOffsets = new byte[][]{{0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 6, 2, 0, 1}, {0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0, 0, 0, -5, 0, 0, 0, -7, 0}, new byte[28], new byte[28], {0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 3, -2, 1, 1, 0, -2, -2, -2}};
        spriteYOffsets = new byte[][]{{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0}, {0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0}, new byte[28], new byte[28], new byte[28]};
        heldItemHeights = new byte[]{21, 40, 14, 28, 20};
        handYOffset = new byte[]{0, -1, 0, 0, 0};
        effectOffsetX = new byte[][]{{7, -15, 7, -12}, {6, -14, -4, -1}, {-12, 3, 8, -12}, {9, -15, 7, -10}, {-14, -13, 7, -11}};
        effectOffsetY = new byte[][]{{-12, -8, -10, -1}, {-12, -8, -15, -11}, {-6, -6, -6, -6}, {-12, -5, -19, 0}, {-18, 3, 0, -4}};
        // In attackBonusType and damageMode, most pairs are 0, so those pairs use the default
        // branches.
        attackBonusType = new int[][]{new int[5], {2, 0, 0, 3, 0}, new int[5], new int[5], {0, 4, 0, 0, 0}};
        damageMode = new int[][]{new int[5], new int[5], new int[5], new int[5], {1, 0, 0, 0, 0}};
        bonusPercent = new int[][]{{0, -25, 0, 25, 15}, {10, 0, -15, 10, -10}, {5, 0, 0, -35, -5}, {-20, 5, 35, 0, -10}, {80, -5, 5, 30, 0}};
        penaltyPercent = new int[][]{{0, -5, -15, 20, 0}, {-90, 0, -15, 40, -35}, {0, 0, 0, -5, -15}, {-20, 10, 5, 0, -10}, {-25, 0, 0, 20, 0}};
        // Per-slot summon ids; setSummons removes the id at a slot when that slot's entry is not
        // positive.
        dropItemIds = new byte[]{19, 20, 22, 23, 24, 25, 27};
    }
    public static final byte[] dropItemIds;
}
