/*
 * Tests combat on the game screen through the emulator and WorldTest's server. Monsters arrive by
 * opcode 60, move by 62 and attack by 63; opcode 65 sets hp, and 0 kills. The player's fire-key
 * and skill attacks go out as opcode 9. Statuses, summons, death and revive are covered, as are
 * the image loaders fed by opcodes -47 and -8. The rules tests call computeAttack, the timers and
 * the effects directly. Every test starts on map 1 with fixed attack power and hit chance, no
 * skill levels and no party.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Combat on the game screen: monsters, the player's attack, status effects, death and revive. */
public class CombatTest {
    static GameScreen screen;
    static Player player;

    @BeforeClass
    public static void login() throws Exception {
        // Reuses WorldTest's login, so both classes share one screen, player and server.
        WorldTest.login();
        screen = WorldTest.screen;
        player = screen.player;
    }

    @Before
    public void clearMap() throws Exception {
        Game.closeMenus();
        // Map 1 is loaded again before each test, with any menus closed first.
        WorldTest.map(1, "Làng", false, 8, 8);
        player.attackPower = 60;
        // A hit chance of 32000 lets the attacks below land; canHitMisses shows that with none the
        // attack misses.
        player.hitChance = 32000;
        Player.skillLevels = new byte[11];
        Player.partyMembers.removeAllElements();
    }

    /**
     * Sends opcode 60 for a monster of the given id, kind and place with 100 hp, waits until the
     * screen finds it and returns it.
     */
    static Fighter monster(int id, int kind, int x, int y) throws Exception {
        WorldTest.server.send(60, (short) id, (byte) kind, (byte) 0, (short) x, (short) y, 100, (byte) 1);
        Emulator.await(() -> screen.findById(id) != null);
        return (Fighter) screen.findById(id);
    }

    @Test
    public void monstersFromTheServerWalkAndAttackThePlayer() throws Exception {
        Fighter f = monster(20, 0, 40, 8);
        Fighter t = monster(21, 1, 8, 40);
        // Kind 0 becomes a BattleFighter and kind 1 a SwayingTurret.
        assertTrue(f instanceof BattleFighter);
        assertTrue(t instanceof SwayingTurret);
        WorldTest.server.send(62, (short) 21, (short) 8, (short) 30);
        Emulator.await(() -> t.posY == 30);
        assertEquals(30, t.posY);
        int hp = player.health;
        // In opcode 63 monster 20 hits the player for 15; this shows as its action state 3 and in
        // the player's health and damageTaken.
        WorldTest.server.send(63, (short) 20, (byte) 0, (byte) 1, player.id, 15);
        Emulator.await(() -> f.actionState == 3);
        assertEquals(3, f.actionState);
        assertEquals(hp - 15, player.health);
        assertEquals(15, player.damageTaken);
        // Opcode 65 with 0 hp removes monster 20 from the screen.
        WorldTest.server.send(65, (short) 20, 0);
        Emulator.await(() -> screen.findById(20) == null);
        assertFalse(screen.monsters.contains(f));
        // the turret dies first (Actor.startDying squashes it), then it leaves
        boolean[] squashed = new boolean[1];
        WorldTest.server.send(65, (short) 21, 0);
        // squash is sampled on every poll, because by the time the wait ends the turret is gone.
        Emulator.await(() -> (squashed[0] |= t.squash < 0) && screen.findById(21) == null);
        assertTrue(squashed[0]);
        assertNull(screen.findById(21));
    }

    @Test
    public void aTappedMonsterBecomesTheTargetAndIsTapped() throws Exception {
        Fighter f = monster(31, 0, 100, 100);
        // The tap is in screen coordinates: the monster's place less the camera, 12 pixels above
        // its feet.
        Game.canvas.pointerPressed(f.posX - screen.cameraX, f.posY - 12 - screen.cameraY);
        Emulator.await(() -> screen.target == f);
        assertSame(f, screen.target);
        assertEquals(5, f.actionState);
    }

    @Test
    public void theFireKeyAttacksTheNearestMonsterAndSendsTheAttack() throws Exception {
        Fighter f = monster(30, 0, 40, 8);
        Emulator.press(Emulator.key(javax.microedition.lcdui.Canvas.FIRE));
        // Opcode 9 carries the target id, skill 0, an unchecked byte, the damage and a last 0.
        DataInputStream in = WorldTest.server.next(9);
        assertEquals(30, in.readShort());
        assertEquals(0, in.readByte());
        in.readByte();
        short damage = in.readShort();
        assertEquals(0, in.readByte());
        assertTrue(damage > 0);
        assertSame(f, screen.target);
        assertTrue(player.skill instanceof BasicAttack);
        Emulator.await(() -> player.actionState == 0);
        assertEquals(0, player.actionState);
    }

    @Test
    public void aLevelTenVolleySendsTheDamageOfItsSevenShots() throws Exception {
        Fighter f = monster(32, 0, 40, 8);
        byte cls = player.characterType;
        // Class 3 with skill 2 at level 10 fires seven shots, so the sent damage must lie between
        // 6 and 8 times one shot.
        player.characterType = 3;
        Player.skillLevels[2] = 10;
        int shot = Math.abs(player.computeAttack(f, (byte) 2, (byte) 10).damage);
        screen.target = f;
        screen.attack((byte) 2);
        // The class is put back before the request is read, so later tests see the original one.
        player.characterType = cls;
        DataInputStream in = WorldTest.server.next(9);
        in.readShort();
        in.readByte();
        in.readByte();
        int sent = in.readShort();
        assertTrue(sent + " for shots of " + shot, sent > 6 * shot && sent < 8 * shot); // the roll differs per call
        Emulator.await(() -> player.actionState == 0);
    }

    @Test
    public void aRestingTurretEndsItsBobPauseAndWanders() throws Exception {
        monster(34, 0, 200, 200); // a fighter of row 0 sets the row's wait to 50 frames
        Fighter t = monster(33, 1, 100, 100);
        // The wait runs four times, so a long first pause still leaves the turret time to move.
        for (int i = 0; i < 4; i++) {
            Emulator.await(() -> t.x != 100 || t.y != 100);
        }
        assertTrue(t.x != 100 || t.y != 100);
    }

    @Test
    public void aStatusFromTheServerPutsATimedEffectOnTheActorUntilItExpires() throws Exception {
        // Opcode 64 gives the player status kind 2; its TimedEffect child goes away on its own.
        WorldTest.server.send(64, player.id, (byte) 2, (short) 0);
        Emulator.await(() -> player.children.size() > 0);
        assertTrue(player.children.elementAt(0) instanceof TimedEffect);
        Emulator.await(() -> player.children.size() == 0);
        assertEquals(0, player.children.size());
    }

    @Test
    public void deathOffersTheReviveWhichEndsWithTheServersHp() throws Exception {
        // Opcode 65 with 0 hp kills the player and shows the revive panel.
        WorldTest.server.send(65, player.id, 0);
        Emulator.await(() -> Game.revivePanel.visible);
        assertEquals(3, player.actionState);
        assertEquals(0, player.energy);
        // neither a monster's hit nor the server's hp brings the dead player back
        Fighter f = monster(41, 0, 40, 8);
        WorldTest.server.send(63, (short) 41, (byte) 0, (byte) 1, player.id, 15);
        WorldTest.server.send(65, player.id, 50);
        // The move is sent last, so once monster 41 has moved, the earlier hit and hp message have
        // been handled too.
        WorldTest.server.send(62, (short) 41, (short) 40, (short) 30);
        Emulator.await(() -> f.y == 30);
        assertEquals(3, player.actionState);
        assertEquals(0, player.energy);
        // ReviveAction moves the player to state 4; turning reviveStart back 10.5 seconds makes
        // the client send its opcode 81 request.
        new ReviveAction(screen).perform();
        assertEquals(4, player.actionState);
        player.reviveStart -= 10500;
        WorldTest.server.next(81);
        // The server's opcode 81 answer gives 90 hp and ends the revive.
        WorldTest.server.send(81, player.id, 90);
        Emulator.await(() -> player.actionState == 0);
        assertEquals(90, player.energy);
        assertFalse(player.reviving);
    }

    @Test
    public void theTenSecondRefreshAsksForTheStateOfAPlayerWithoutAFullLook() throws Exception {
        // A layer2Id of -1 and a zero lastRefreshTime make the client ask with opcode 70; layer2Id
        // is set back afterwards.
        player.layer2Id = -1;
        player.lastRefreshTime = 0;
        WorldTest.server.next(70);
        player.layer2Id = 0;
    }

    /** An archive as Assets reads it, of these entries: name, bytes, name, bytes ... */
    static byte[] archive(Object... entries) throws Exception {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream a = new java.io.DataOutputStream(buf);
        // A short count of entries, then for each entry its UTF name, an int length and the bytes.
        a.writeShort(entries.length / 2);
        for (int i = 0; i < entries.length; i += 2) {
            a.writeUTF((String) entries[i]);
            a.writeInt(((byte[]) entries[i + 1]).length);
            a.write((byte[]) entries[i + 1]);
        }
        return buf.toByteArray();
    }

    @Test
    public void theMonsterImagesAndTheTileSheetTheClientAsksForGoToTheirLoaders() throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/resources/shadow.png"));
        // Monster 50 of kind 1 with 4 in the third field makes the client ask with opcode -47 for
        // images 4 of type 1.
        WorldTest.server.send(60, (short) 50, (byte) 1, (byte) 4, (short) 8, (short) 40, 100, (byte) 1);
        DataInputStream in = WorldTest.server.next(-47);
        assertEquals(4, in.readByte());
        assertEquals(1, in.readByte());
        // The answer fills unitSprites[4] from the archive; shadow.png is 16 pixels wide.
        WorldTest.server.send(-47, (byte) 4, (byte) 1, archive("4_h", png));
        Emulator.await(() -> Resources.unitSprites[4].image != null);
        assertEquals(16, Resources.unitSprites[4].image.getWidth());
        // The unknown sprite 9 starts loading and sends its own -47 request, which is read next.
        assertTrue(SpriteSheets.getSprite((short) 9).loading);
        WorldTest.server.next(-47);
        // A type 2 answer goes to SpriteSheets and ends the sprite's loading.
        WorldTest.server.send(-47, (byte) 9, (byte) 2, archive("9_h", png));
        Emulator.await(() -> !SpriteSheets.getSprite((short) 9).loading);
        assertNotNull(SpriteSheets.getSprite((short) 9).image);
        // a fighter's parts: 1 row of 1 frame, the whole image
        byte[] parts = {0, 1, 0, 1, 0, 0, 0, 0, 0, 16, 0, 6, 0, 0, 0, 0};
        // A type 0 answer with an image and a ".d" part table fills GameData.actors[5].
        WorldTest.server.send(-47, (byte) 5, (byte) 0, archive("5", png, "5.d", parts));
        Emulator.await(() -> GameData.actors[5].sprite != null);
        assertNotNull(GameData.actors[5].sprite);
        // Opcode -8 delivers the tile sheet.
        WorldTest.server.send(-8, (byte) 4, (byte) 0, png);
        Emulator.await(() -> SpriteTile.sheet != null);
        assertNotNull(SpriteTile.sheet);
    }

    @Test
    public void aFightersBarFollowsTheServersHp() throws Exception {
        WorldTest.server.send(60, (short) 52, (byte) 0, (byte) 0, (short) 40, (short) 8, 300, (byte) 1);
        Emulator.await(() -> screen.findById(52) != null);
        Fighter f = (Fighter) screen.findById(52);
        // The fighter arrived with 300 hp; opcode 65 with 120 lowers its energy and keeps hp as
        // its maximum.
        WorldTest.server.send(65, (short) 52, 120);
        Emulator.await(() -> f.energy == 120);
        assertEquals(120, f.energy);
        assertEquals(300, f.hp);
    }

    @Test
    public void theDrainOfStatusKindOneIsDrawnVisibleOnTheMap() throws Exception {
        // The turret stands 30 pixels inside the right edge, so the area searched below stays on
        // screen.
        Fighter f = monster(53, 1, Game.screenWidth - 30, 120);
        screen.target = null;
        // Status kind 1 drains the turret's energy below 100.
        WorldTest.server.send(64, (short) 53, (byte) 1, (short) 3);
        Emulator.await(() -> f.energy < 100);
        javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(Game.screenWidth, Game.screenHeight);
        screen.paintScreen(img.getGraphics());
        int[] rgb = new int[30 * 40];
        // A 30 x 40 area above the fighter is searched for a pixel that is neither black nor
        // 0xD02020.
        img.getRGB(rgb, 0, 30, f.posX - 15, f.posY - 62, 30, 40);
        boolean seen = false;
        for (int c : rgb) seen |= (c & 0xFFFFFF) != 0 && (c & 0xFFFFFF) != 0xD02020;
        assertTrue(seen);
    }

    @Test
    public void aSummonFloatsWithThePlayerUntilTheServerEndsIt() throws Exception {
        // Opcode 58 gives summon 22 with value 5; it floats 12 pixels above the player as its only
        // child.
        WorldTest.server.send(58, (byte) 2, (byte) 22, (short) 5);
        Emulator.await(() -> player.hasSummon(22) && player.children.size() == 1 && ((Summon) player.children.elementAt(0)).y == player.y - 12);
        assertEquals(player.y - 12, ((Summon) player.children.elementAt(0)).y);
        // Sending id 0 for that slot ends the summon.
        WorldTest.server.send(58, (byte) 2, (byte) 0, (short) 0);
        Emulator.await(() -> !player.hasSummon(22));
        assertFalse(player.hasSummon(22));
    }

    // ---- rules

    @Test
    public void computeAttackFollowsTheClassTablesTheLevelCycleAndThePartyBonus() {
        Player a = new Player();
        a.characterType = 1;
        a.attackPower = 100;
        a.hitChance = 32000;
        Player same = new Player();
        same.characterType = 1;
        same.defense = 30;
        // same class: defense 30 less a third = 20, attack halved = 50; (50-20)*110/100 = 33 + roll(5)
        int d = a.computeAttack(same, (byte) 0, (byte) 0).damage;
        assertTrue(d >= 33 && d < 38);
        Fighter m = new BattleFighter();
        m.defense = 100;
        m.level = 3;
        a.level = 1;
        // (1+2)%5 == 3: defense 95, attack 125; base 30 -> 33 + roll
        d = a.computeAttack(m, (byte) 0, (byte) 0).damage;
        assertTrue(d >= 33 && d < 38);
        m.level = 0;
        m.defense = 120;
        // attack 100 below defense 120: a tenth, 10 -> 11 + roll
        d = a.computeAttack(m, (byte) 0, (byte) 0).damage;
        assertTrue(d >= 11 && d < 16);
        for (int c = 0; c < 4; c++) {
            // Four members join the party, of classes 0, 4, 2 and 3.
            Player.partyMembers.addElement(new PartyMember((short) c, "b", 1, (byte) (c == 1 ? 4 : c)));
        }
        // the player's class 1 and four others: 20% more
        d = a.computeAttack(m, (byte) 0, (byte) 0).damage;
        assertTrue(d >= 13 && d < 19);
    }

    @Test
    public void canHitMissesWithoutChanceAndTheCritUsesTheWholeAttack() {
        Player a = new Player();
        a.attackPower = 100;
        Fighter m = new BattleFighter();
        m.defense = 90;
        // With no hit chance the attack misses: outcome 1 and no damage.
        AttackResult r = a.computeAttack(m, (byte) 0, (byte) 0);
        assertEquals(1, r.outcome);
        assertEquals(0, r.damage);
        a.hitChance = 32000;
        Player.skillLevels[4] = 1;
        // The crit chance for class 0, skill 4 at level 1 is set to 100 for one call and then
        // restored.
        int saved = Formulas.critChance[0][4][1];
        Formulas.critChance[0][4][1] = 100;
        r = a.computeAttack(m, (byte) 0, (byte) 0);
        Formulas.critChance[0][4][1] = saved;
        assertEquals(0, r.critical);
        // The critical hit does the full attack of 100 despite defense 90.
        assertEquals(100, r.damage);
    }

    @Test
    public void everyClassAndSlotRunsItsSkillToTheEndAndItsEffectsLeaveTheirLists() throws Exception {
        // These are the skill classes expected; the loop counts how many distinct ones are used,
        // and nine must be.
        Class<?>[] kinds = {BasicAttack.class, KillEffect.class, ArrowSkill.class, MultiShotSkill.class, DamageSkill.class,
            DamageSkill.class, LaserSkill.class, LaserSkill.class, BurstSkill.class, WaveSkill.class, SparkSkill.class};
        Vector seen = new Vector();
        Fighter m = monster(40, 0, 60, 40);
        Player p = new Player();
        p.x = 8;
        p.y = 40;
        java.util.Arrays.fill(Player.skillLevels, (byte) 1);
        for (byte c = 0; c < 5; c++) {
            // Class 2 has eleven skill slots and the other classes nine.
            for (byte s = 0; s < (c == 2 ? 11 : 9); s++) {
                p.characterType = c;
                p.startSkill(m, p.computeAttack(m, s, (byte) 1), s, (byte) 1);
                Vector targets = new Vector();
                targets.addElement(m);
                p.skill.setTargets(targets);
                // Each skill is stepped up to 60 times and must bring the player back to state 0.
                for (int i = 0; i < 60 && p.actionState == 2; i++) {
                    p.skill.step(p);
                }
                assertEquals("class " + c + " slot " + s, 0, p.actionState);
                for (int k = 0; k < kinds.length; k++) {
                    if (kinds[k] == p.skill.getClass() && !seen.contains(kinds[k])) seen.addElement(kinds[k]);
                }
            }
        }
        assertEquals(9, seen.size());
        // Repeated waits give lingering projectiles and effects time to clear.
        for (int i = 0; i < 3; i++) {
            Emulator.await(() -> screen.projectiles.isEmpty() && Effects.active.isEmpty() && Effects.upperLayer.isEmpty());
        }
        assertTrue(screen.projectiles.isEmpty());
        assertTrue(Effects.upperLayer.isEmpty());
    }

    @Test
    public void aProjectileArrivesAfterItsWaypointsAndJumpsTheMonster() {
        Fighter m = new BattleFighter();
        m.posX = 100;
        ProjectileEffect e = new ProjectileEffect(1);
        // The projectile reaches the monster on its fifth update, which sets its cooldown to 2 and
        // its squash below 0.
        e.init(1, 0, 0, 25, (byte) 0, player, m);
        for (int i = 0; i < 4; i++) {
            e.update();
        }
        assertFalse(e.done);
        e.update();
        assertTrue(e.done);
        assertEquals(2, m.cooldown);
        assertTrue(m.squash < 0);
    }

    @Test
    public void timersTickPoisonButNeverKillAndTheKnockbackIsClamped() {
        Fighter m = new BattleFighter();
        m.energy = 5;
        m.rate = 3;
        m.decayStep = 4;
        // The first tick takes energy from 5 to 1 and sets lifespan to 33.
        m.updateTimers();
        assertEquals(1, m.energy);
        assertEquals(33, m.lifespan);
        // With lastTick 0 the next tick still leaves energy at 1, so poison never kills, and
        // decayStep runs out to 0.
        m.lastTick = 0;
        m.updateTimers();
        assertEquals(1, m.energy);
        assertEquals(0, m.decayStep);
        m.x = 10;
        MapObject e = new MapObject();
        e.x = 60;
        // Aiming at a point 50 to the right sets velX to -4 and velY to 0.
        m.aimAt(e);
        assertEquals(-4, m.velX);
        assertEquals(0, m.velY);
        // distance gives 5 for a 3-4 triangle, and angle(0, 10) gives 90.
        assertEquals(5, MathUtil.distance(0, 0, 3, 4));
        assertEquals(90, MathUtil.angle(0, 10));
    }
}
