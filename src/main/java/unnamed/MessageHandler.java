package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The program's handler for what the server sends: the game thread hands it each packet that
 * NetworkManager received, and it starts the screens and actions that the message is for.
 */
final class MessageHandler {

    /**
     * Each case reads its fields in packet order. Reading one field too few or too many shifts
     * every later field of that message.
     */
    static void handle(Packet packet) throws IOException {
        DataInputStream in = packet.reader();
        switch (packet.opcode) {
        // ---- login, register, server list
        case 1:
            login(in);
            break;
        case 39:
            Game.showMessage(in.readUTF());
            break;
        case 40:
            serverList(in);
            break;
        // ---- game world: map, players, travel
        case 31:
            map(in);
            break;
        case 7:
            otherPlayer(in);
            break;
        case 4:
            playerMove(in);
            break;
        case 110:
            travelList(in);
            break;
        // ---- character and party
        case 23:
            statsView(in);
            break;
        case 101:
            statUpdate(in);
            break;
        case 72:
            skillsView(in);
            break;
        case -23:
            skillPoint(in);
            break;
        case -12:
            playerView(in);
            break;
        case 27:
            equipment(in);
            break;
        case 94:
            protectPrompt(in);
            break;
        case -31:
            // Java evaluates arguments left to right, so the text is read before the short and the
            // byte, matching the packet.
            Game.inputBox.open(in.readUTF(), new ApplyNameAction(Game.screen, in.readShort(), in.readByte()), 0, 20, false);
            break;
        case -30:
            dataChoice(in);
            break;
        case 49:
            partyInvite(packet, in);
            break;
        // ---- bag and shop
        case 121:
            bag(in);
            break;
        // ---- lists: guild, friends, mail, chat
        case -19:
            listPage(in);
            break;
        case -53:
        case 109:
            memberPage(in, packet.opcode == -53);
            break;
        case -54:
            guildDialog(in);
            break;
        case -17:
            // The sender is read before the text, because the operands of + are evaluated left to
            // right.
            Game.screen.showChat(in.readUTF() + ": " + in.readUTF());
            break;
        // ---- combat: monsters, attacks, status effects, hp, summons, revive
        case 60:
            // Arguments are read in packet order: the id, two bytes, two shorts, an int, then a
            // byte.
            Game.screen.addMonster(in.readShort(), in.readByte(), in.readByte(), in.readShort(), in.readShort(), in.readInt(), in.readByte());
            break;
        case -47:
            monsterImages(in);
            break;
        case -8:
            tileSheet(in);
            break;
        case 62:
            monsterMove(in);
            break;
        case 63:
            monsterAttack(in);
            break;
        case 64:
            Game.screen.addStatus(in.readShort(), in.readByte(), in.readShort());
            break;
        case 65:
            Game.screen.setHp(in.readShort(), in.readInt());
            break;
        case 81:
            Game.screen.revive(in.readShort(), in.readInt());
            break;
        case 58:
            summon(in);
            break;
        case 59:
            combatStats(in);
            break;
        // ---- top-up, music, help, leaving
        case 82:
            topUpOffers(in);
            break;
        case 107:
            Game.showMessage(in.readUTF());
            break;
        case -46:
            track(in);
            break;
        case -24:
            HelpScreen.getInstance().setContent(in.readUTF());
            break;
        case 115:
            new ExitScreen(in.readUTF()).perform();
            break;
        // ---- session end: the server's reason, or the connection lost
        case 2:
            endSession(in.readUTF(), true);
            break;
        // CLOSED marks a lost connection rather than a server message, so byServer is false.
        case NetworkManager.CLOSED:
            endSession("Mất kết nối với máy chủ.", false);
            break;
        default:
            // Unknown opcodes are only printed, and the rest of their packet is ignored.
            System.out.println("unhandled message " + packet.opcode);
        }
    }

    /**
     * The login answer: the payment code ("-1" = none), the account, then the player: id, name,
     * class, level, hp, x, y, then mp, max hp, max mp, the points bp and sp, the stats strength,
     * agility, vitality, spirit, luck, and the look (four layer ids).
     */
    private static void login(DataInputStream in) throws IOException {
        String code = in.readUTF();
        String account = in.readUTF();
        // Each login builds a fresh screen and player, so nothing on screen is carried over from
        // an earlier session.
        GameScreen screen = new GameScreen();
        Player player = new Player();
        player.id = in.readShort();
        player.name = in.readUTF();
        player.characterType = in.readByte();
        player.level = in.readByte();
        player.energy = in.readInt();
        player.x = in.readShort();
        player.y = in.readShort();
        player.mp = in.readInt();
        player.maxHp = in.readInt();
        player.maxMp = in.readInt();
        player.bpStat = in.readShort();
        player.spStat = in.readShort();
        player.strengthStat = in.readShort();
        player.agilityStat = in.readShort();
        player.vitalityStat = in.readShort();
        player.spiritStat = in.readShort();
        player.luckStat = in.readShort();
        readLook(player, in);
        // init runs only once every field and the look have been read.
        player.init();
        screen.player = player;
        // The new screen becomes current only after the player is complete.
        Game.screen = screen;
        RecordStoreData.loadQuickSlots();
        // The party list is static and would otherwise outlive the previous login.
        Player.partyMembers.removeAllElements();
        Game.closeDialog();
        new LoginPaymentAction(screen, code, account).perform();
    }

    /** A server list to offer: count, then per entry name, port, host. */
    private static void serverList(DataInputStream in) throws IOException {
        // The count is a signed byte. A value of 128 or more reads as negative and makes the array
        // allocation throw.
        int n = in.readByte();
        String[] names = new String[n];
        short[] ports = new short[n];
        String[] hosts = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = in.readUTF();
            ports[i] = in.readShort();
            hosts[i] = in.readUTF();
        }
        // Nothing is saved unless the player confirms.
        Game.showConfirm("Cập nhật danh sách máy chủ?", new SaveServerListAction(Game.screen, names, ports, hosts));
    }

    /** The look: the ids of layers 0 to 3 (-1 = none). */
    private static void readLook(Player player, DataInputStream in) throws IOException {
        player.layer0Id = in.readShort();
        player.layer1Id = in.readShort();
        player.layer2Id = in.readShort();
        player.layer3Id = in.readShort();
    }

    /**
     * A map (the answer to 31, 12 and 79, and sent after login): id, name, width, height,
     * blocked, width x height tile types row by row, then the player's x, y on it.
     */
    private static void map(DataInputStream in) throws IOException {
        GameScreen screen = Game.screen;
        screen.mapIdA = in.readShort();
        GameScreen.mapName = in.readUTF();
        // Both sizes are unsigned bytes, 0..255, so the tile array holds at most 255 * 255
        // entries.
        MapConfig.width = in.readUnsignedByte();
        MapConfig.height = in.readUnsignedByte();
        MapConfig.blocked = in.readBoolean();
        // The tile array is replaced before it is filled. readFully throws EOFException if the
        // message holds fewer than width * height bytes.
        MapConfig.tiles = new byte[MapConfig.width * MapConfig.height];
        in.readFully(MapConfig.tiles);
        screen.player.x = in.readShort();
        screen.player.y = in.readShort();
        // The target is set to the arrival point as well.
        screen.player.setTarget(screen.player.x, screen.player.y);
        // Allocation runs before the map load action, in this order.
        new AllocateMapAction(screen).perform();
        new MapLoadAction(screen).perform();
    }

    /** Another player on the map (new or changed): id, name, class, level, hp, x, y, look. */
    private static void otherPlayer(DataInputStream in) throws IOException {
        short id = in.readShort();
        MapObject known = Game.screen.findById(id);
        // A player already known by this id is updated in place instead of being added twice. An
        // id held by a non-Player object gets a new Player.
        Player p = known instanceof Player ? (Player)known : new Player();
        p.id = id;
        p.name = in.readUTF();
        p.characterType = in.readByte();
        p.level = in.readByte();
        p.energy = in.readInt();
        p.x = in.readShort();
        p.y = in.readShort();
        readLook(p, in);
        p.init();
        // Only a newly made player is added to the list.
        if (p != known) {
            Game.screen.players.addElement(p);
        }
    }

    /** Another player walks: id, x, y. */
    private static void playerMove(DataInputStream in) throws IOException {
        MapObject e = Game.screen.findById(in.readShort());
        // x and y are read even when no object matches, so the packet is fully consumed.
        short x = in.readShort();
        short y = in.readShort();
        // The player's own moves and moves for unknown ids are dropped.
        if (e instanceof Player && e != Game.screen.player) {
            e.moveTo(x, y);
        }
    }

    /**
     * A travel list: the bag slot of the item that opened it (-1 = none), then the count and per
     * entry name and three shorts (map id, x, y). Each entry loads its map; "Ở lại" stays.
     */
    private static void travelList(DataInputStream in) throws IOException {
        GameScreen screen = Game.screen;
        int slot = in.readByte();
        int n = in.readByte();
        String[] names = new String[n];
        // Three shorts per entry: entry i uses positions[3i..3i+2], so entry 2 uses
        // positions[6..8].
        short[] positions = new short[n * 3];
        for (int i = 0; i < n; i++) {
            names[i] = in.readUTF();
            positions[i * 3] = in.readShort();
            positions[i * 3 + 1] = in.readShort();
            positions[i * 3 + 2] = in.readShort();
        }
        Vector items = new Vector();
        for (int i = 0; i < n; i++) {
            // slot < 0 means no item opened the list, so the plain load action is used. Otherwise
            // the item's slot goes along with the choice.
            items.addElement(new Button(names[i], slot < 0 ? (Action)new LoadMapAction(screen, positions, i, names)
                : new LoadMapWithPositionAction(screen, slot, positions, i, names)));
        }
        items.addElement(new Button("Ở lại", new CloseListAction(screen)));
        Game.menu.show(items, 0);
    }

    /**
     * The stat points view (answer to ShowStatPointsAction): count, then per stat id, label, value.
     * Each stat gets a raise and a lower entry.
     */
    private static void statsView(DataInputStream in) throws IOException {
        java.util.Vector items = new java.util.Vector();
        int n = in.readByte();
        for (int i = 0; i < n; i++) {
            short id = in.readShort();
            String label = in.readUTF();
            short value = in.readShort();
            items.addElement(new Button("+ " + label + ": " + value, new IncreaseStatAction(Game.screen, id)));
            // Two buttons per stat, so n stats give 2n menu entries.
            items.addElement(new Button("- " + label, new DecreaseStatAction(Game.screen, id)));
        }
        Game.menu.show(items, 2);
    }

    /** New stat values: pairs of key ("hp", "mp", "bp", "sp") and value to the end. */
    private static void statUpdate(DataInputStream in) throws IOException {
        // The message has no count. Pairs are read until this packet's reader reports nothing
        // left.
        while (in.available() > 0) {
            StatUpdate update = new StatUpdate();
            update.key = in.readUTF();
            update.value = in.readInt();
            Game.screen.player.applyStat(update);
        }
    }

    /**
     * The skills view (answer to ShowSkillsAction): count, then per skill id, name, level. The
     * skills fill the empty quick slots, which are saved.
     */
    private static void skillsView(DataInputStream in) throws IOException {
        java.util.Vector items = new java.util.Vector();
        int n = in.readByte();
        for (int i = 0; i < n; i++) {
            byte id = in.readByte();
            String name = in.readUTF();
            // The skill id indexes skillLevels directly and must lie inside that array.
            Player.skillLevels[id] = in.readByte();
            items.addElement(new Button("+ " + name + " " + Player.skillLevels[id], new ApplyPointAction(Game.screen, id)));
            items.addElement(new Button("- " + name, new RemovePointAction(Game.screen, id)));
            boolean placed = false;
            Cooldown free = null;
            // Every quick slot is searched for the skill, but only the first row, s below
            // quickSlots[0].length, may give a free slot.
            for (int s = 0; s < Inventory.quickSlots.length * Inventory.quickSlots[0].length; s++) {
                Cooldown cd = GameData.getQuickSlot(s);
                placed |= cd.state == 1 && cd.getSkillId() == id;
                if (free == null && cd.state == -1 && s < Inventory.quickSlots[0].length) {
                    free = cd;
                }
            }
            // Each skill fills at most one empty slot, and only if it is in no slot yet.
            if (!placed && free != null) {
                free.start(id, true);
            }
        }
        // The slots are saved once, after all skills have been handled.
        RecordStoreData.saveQuickSlots();
        Game.menu.show(items, 2);
    }

    /** A skill's new level: skill id, level. */
    private static void skillPoint(DataInputStream in) throws IOException {
        byte id = in.readByte();
        byte level = in.readByte();
        Player.skillLevels[id] = level;
        Game.showMessage("Cấp kỹ năng: " + level);
    }

    /**
     * The player view (answer to ShowPlayerAction): id, level cap of the class, rest minutes. The
     * rest is the player's own state.
     */
    private static void playerView(DataInputStream in) throws IOException {
        Player p = Game.screen.player;
        // The id is read and dropped.
        in.readShort();
        // The level cap is stored under the player's own class.
        Player.typeMaxLevels[p.characterType] = in.readByte();
        Player.restMinutes = in.readShort();
        // Rest minutes count from this moment.
        p.lastRestTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(p.name);
        sb.append(" cấp ").append(p.level).append('/').append(p.getTypeMaxLevel());
        sb.append(". HP ").append(p.health).append(", MP ").append(p.mp);
        sb.append(". Hành trang ").append(p.countUsedSlots()).append("/43");
        if (p.isInventoryFull()) {
            sb.append(" (đầy)");
        }
        if (p.equipment != null) {
            sb.append(". Trang bị ").append(p.getEquipmentRating(2)).append(", độ bền ").append(p.getWeaponDurability());
        }
        String rest = p.getRestTimeText();
        if (rest.length() > 0) {
            sb.append(". Nghỉ ").append(rest);
        }
        Game.showMessage(sb.toString());
    }

    /**
     * A player's equipment (answer to ShowEquipAction): name, count (-1 = no such player), then
     * per item its id and durability. Under the player's own name it is his own equipment (the
     * player view's "Trang bị"). The view draws the player in it.
     */
    private static void equipment(DataInputStream in) throws IOException {
        String name = in.readUTF();
        // A negative count means no such player. The name has already been read for the message.
        int n = in.readByte();
        if (n < 0) {
            Game.showMessage("Không có nhân vật " + name);
            return;
        }
        // Under the player's own name his own Player object gets the equipment. Otherwise a
        // temporary Player is used and is not added to the screen.
        Player p = name.equals(Game.screen.player.name) ? Game.screen.player : new Player();
        p.name = name;
        Vector items = new Vector();
        for (; n > 0; n--) {
            Item item = new Item();
            item.itemId = in.readShort();
            item.durability = in.readShort();
            items.addElement(item);
        }
        p.setEquipment(items);
        MenuScreen view = MenuScreen.getInstance();
        view.init(10, 20, Game.screenWidth - 20, 120, name, null);
        view.menuItems = new EquipWidget(p, Game.screenWidth - 20);
        view.updateScreen();
    }

    /** Protection for an item slot: index, then the question. */
    private static void protectPrompt(DataInputStream in) throws IOException {
        byte index = in.readByte();
        // The middle button is left empty: Bật switches the protection on, Tắt switches it off.
        Game.dialog.show(in.readUTF(), new Button("Bật", new ProtectOnAction(Game.screen, index)), null,
            new Button("Tắt", new ProtectOffAction(Game.screen, index)));
    }

    /** A server choice: id, question, then the data bytes that the answer sends back. */
    private static void dataChoice(DataInputStream in) throws IOException {
        short id = in.readShort();
        String text = in.readUTF();
        // The rest of the message is kept whole and sent back unchanged with the answer.
        byte[] data = new byte[in.available()];
        in.readFully(data);
        Game.showConfirm(text, new ApplyDataAction(Game.screen, id, data));
    }

    /**
     * A party invite: leader id, leader name, level, the role offered; the rest of the message is
     * the reply JoinPartyAction reads (the leader's class, then the members).
     */
    private static void partyInvite(Packet packet, DataInputStream in) throws IOException {
        short leaderId = in.readShort();
        String leaderName = in.readUTF();
        byte level = in.readByte();
        short role = in.readShort();
        // Each answer gets its own new packet with opcode 49.
        Game.showConfirm(leaderName + " mời bạn vào nhóm",
            new JoinPartyAction(Game.screen, new Packet((byte)49), leaderId, leaderName, level, packet, role),
            new LeavePartyAction(Game.screen, new Packet((byte)49), leaderId));
    }

    /**
     * The bag, sent after login and again after a use, drop, sell or buy: the counters (count,
     * then a short each), the consumables and the materials (count, then per stack template id,
     * count, uid, grade), the pets (count, then tile, kind, value, name, description) and the
     * items (count, then uid, template id, plus level, material type, line indent, creator,
     * lock state, sub type, durability, level, ten stats, for sale, sell price). An open bag is drawn again and a
     * waiting message closes.
     */
    private static void bag(DataInputStream in) throws IOException {
        Player player = Game.screen.player;
        int[] counters = new int[in.readByte()];
        for (int i = 0; i < counters.length; i++) {
            counters[i] = in.readShort();
            // Counters beyond Inventory.slots are kept in the array but set no slot.
            if (i < Inventory.slots.length) {
                Inventory.slots[i].used = counters[i];
            }
        }
        // Each setSessionData call passes null for the parts it does not change, with a different
        // last argument: 0 for counters, 2 for pets, 1 for items.
        player.setSessionData(counters, null, null, 0);
        // Pass 0 fills consumables and pass 1 fills materials, which share a layout. Each list is
        // cleared before it is filled.
        for (int list = 0; list < 2; list++) {
            Vector stacks = list == 0 ? Inventory.consumables : Inventory.materials;
            stacks.removeAllElements();
            for (int n = in.readByte(); n > 0; n--) {
                ItemStack stack = new ItemStack();
                stack.templateId = in.readShort();
                stack.count = in.readShort();
                stack.uid = in.readInt();
                stack.grade = in.readByte();
                stacks.addElement(stack);
            }
        }
        Vector pets = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            SpriteTile pet = new SpriteTile();
            pet.tileIndex = in.readByte();
            pet.kind = in.readByte();
            pet.value = in.readShort();
            pet.text = in.readUTF();
            pet.title = in.readUTF();
            pets.addElement(pet);
        }
        player.setSessionData(null, null, pets, 2);
        Vector items = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            Item item = new Item();
            item.uid = in.readShort();
            item.itemId = in.readShort();
            item.plusLevel = in.readShort();
            item.materialType = in.readByte();
            item.lineIndent = in.readByte();
            item.creator = in.readUTF();
            item.lockState = in.readByte();
            item.subType = in.readByte();
            item.durability = in.readShort();
            item.levelReq = in.readShort();
            for (int i = 0; i < 10; i++) {
                // item.statValues needs at least 10 entries.
                item.statValues[i] = in.readShort();
            }
            item.forSale = in.readBoolean();
            item.sellPrice = in.readInt();
            items.addElement(item);
        }
        player.setSessionData(null, items, null, 1);
        // The open bag is redrawn only outside a shop, where currentShopId < 0.
        if (Game.currentScreen instanceof ItemScreen && ItemScreen.currentShopId < 0) {
            ((ItemScreen) Game.currentScreen).loadEntries();
        }
        // The waiting message closes after the whole bag has been read.
        Game.closeDialog();
    }

    /**
     * A page of list type 0 (friends), 2 (guilds) or 3 (mail), the answer to -19: type, page,
     * count, then per row a mail (int id, from, text), a guild (short id, name) or a player (name).
     * It goes to the list of that type if it is shown.
     */
    private static void listPage(DataInputStream in) throws IOException {
        int type = in.readByte();
        int page = in.readByte();
        int n = in.readByte();
        // The waiting message closes even when the page is then dropped.
        Game.closeDialog();
        // A page is dropped unless a list of this same type is shown. Its rows are then left
        // unread.
        if (!(Game.currentScreen instanceof ListScreen) || ListScreen.getListType((ListScreen)Game.currentScreen) != type) {
            return;
        }
        ListScreen list = (ListScreen)Game.currentScreen;
        list.setPage(page);
        for (int i = 0; i < n; i++) {
            // The row layout depends on the type: an int for mail, a short for a guild, only a
            // name otherwise.
            if (type == 3) {
                int id = in.readInt();
                Message m = new Message(in.readUTF(), in.readUTF());
                m.id = id;
                list.addRow(m, m.from + ": " + m.text);
            } else if (type == 2) {
                Guild g = new Guild();
                g.id = in.readShort();
                list.addRow(g, in.readUTF());
            } else {
                Player p = new Player();
                p.name = in.readUTF();
                list.addRow(p, p.name);
            }
        }
    }

    /**
     * A page of a guild's members (list type 1), the answer to -53 and 109: the guild's badge id,
     * page, count, then the names. The -53 answer opens a member list if none is shown.
     */
    private static void memberPage(DataInputStream in, boolean open) throws IOException {
        short badge = in.readShort();
        int page = in.readByte();
        int n = in.readByte();
        Game.closeDialog();
        if (!(Game.currentScreen instanceof ListScreen) || ListScreen.getListType((ListScreen)Game.currentScreen) != 1) {
            // 109 is also the item conversion's opcode: only the guild's -53 opens the list
            if (!open) {
                return;
            }
            // The cast below depends on show() making the new list the current screen.
            new ListScreen(1, "Thành viên bang").show();
        }
        ListScreen list = (ListScreen)Game.currentScreen;
        list.setPage(page);
        for (int i = 0; i < n; i++) {
            Player p = new Player();
            p.name = in.readUTF();
            p.badgeId = badge;
            list.addRow(p, p.name);
        }
    }

    /**
     * The guild dialog: title, count, then per entry id and name. Choosing an entry asks for the
     * guild's name (GuildInviteAction).
     */
    private static void guildDialog(DataInputStream in) throws IOException {
        String title = in.readUTF();
        int n = in.readByte();
        // All buttons share one ids array and each keeps its own index. The array is full before
        // any button can be chosen.
        short[] ids = new short[n];
        Vector items = new Vector();
        for (int i = 0; i < n; i++) {
            ids[i] = in.readShort();
            items.addElement(new Button(in.readUTF(), new GuildInviteAction(Game.screen, ids, i)));
        }
        GridPanel panel = GridPanel.getInstance();
        panel.setLayout(20, 20, Game.screenWidth - 40, Game.screenHeight - 60, 2);
        panel.setItems(items, title);
        panel.selectedIndex = 0;
        panel.updateScreen();
    }

    /** A monster walks: id, x, y. */
    private static void monsterMove(DataInputStream in) throws IOException {
        MapObject e = Game.screen.findById(in.readShort());
        short x = in.readShort();
        short y = in.readShort();
        // Only Fighter objects move; other ids are read and ignored.
        if (e instanceof Fighter) {
            e.moveTo(x, y);
        }
    }

    /**
     * A monster attacks: its id, the attack mode, the count, then per target its id and the
     * damage it takes (shown by the attack, and taken off the target's hp).
     */
    private static void monsterAttack(DataInputStream in) throws IOException {
        short id = in.readShort();
        byte mode = in.readByte();
        int n = in.readByte();
        java.util.Vector targets = new java.util.Vector();
        for (int i = 0; i < n; i++) {
            MapObject e = Game.screen.findById(in.readShort());
            int damage = in.readInt();
            if (e instanceof Actor) {
                Actor a = (Actor)e;
                // damageTaken is set before Game.screen.monsterAttack runs, so the attack can show
                // it.
                a.damageTaken = damage;
                targets.addElement(a);
                // the dead player's health keeps its old value: no hp is made from it
                if (a != Game.screen.player || a.actionState < 3) {
                    // For example, health 120 and damage 30 set hp 90. Targets that are not Actors
                    // still have their damage read and are skipped.
                    Game.screen.setHp(a.id, a.health - damage);
                }
            }
        }
        Game.screen.monsterAttack(id, mode, targets);
    }

    /** A summon of the player: its slot (0..6), its id (0 = none) and its value. */
    private static void summon(DataInputStream in) throws IOException {
        Player p = Game.screen.player;
        int slot = in.readByte();
        byte id = in.readByte();
        // another id (0 = none) ends the slot's summon: Player.updateSummons drops it
        for (int i = 0; i < p.children.size(); ++i) {
            // Children are matched against the slot's old id. They are marked finished only if the
            // new id differs.
            if (p.children.elementAt(i) instanceof Summon && ((Summon)p.children.elementAt(i)).id == p.summonIds[slot]) {
                ((Summon)p.children.elementAt(i)).finished = id != p.summonIds[slot];
            }
        }
        // The new id is stored only after the loop, because the loop compares against the old one.
        p.summonIds[slot] = id;
        p.summonValues[slot] = in.readShort();
        p.setSummons(p.summonIds, p.summonValues);
    }

    /**
     * A monster's images, the answer to -47: id, kind (0 BattleFighter, 1 SwayingTurret, 2 static
     * unit), then the archive that ResourceEntry.loadResources reads: the fighter's parts (resource
     * kind 39) into GameData.actors, the turret's image into Resources.unitSprites, the unit's into
     * its SpriteSheets sprite.
     */
    private static void monsterImages(DataInputStream in) throws IOException {
        byte id = in.readByte();
        byte kind = in.readByte();
        // Kind 0 loads into the existing actor entry and kind 2 into the sheet's sprite. Any other
        // kind loads into a throwaway entry whose image is copied below.
        ResourceEntry entry = kind == 0 ? GameData.actors[id] : kind == 2 ? SpriteSheets.getSprite(id)
            : new ResourceEntry(id, "", (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0);
        // A fighter's parts are loaded as resource kind 39. Other kinds keep their own value.
        entry.kind = kind == 0 ? 39 : kind;
        entry.loadResources(rest(in));
        if (kind == 1) {
            Resources.unitSprites[id].image = entry.image;
        }
    }

    /** The pet tile sheet, the answer to -8 (4): the request's two bytes, then the PNG (16 x 16 tiles stacked). */
    private static void tileSheet(DataInputStream in) throws IOException {
        // The two request bytes are skipped before the PNG.
        in.readByte();
        in.readByte();
        byte[] png = rest(in);
        SpriteTile.sheet = Image.createImage(png, 0, png.length);
    }

    private static byte[] rest(DataInputStream in) throws IOException {
        // Takes everything left in the message.
        byte[] data = new byte[in.available()];
        in.readFully(data);
        return data;
    }

    /**
     * The top-up offers, shown as a menu: count, then per offer kind (0 card for lượng, 1 card
     * for xu, 2 SMS), the entry's label, the card provider or the SMS text, and for SMS the number.
     */
    private static void topUpOffers(DataInputStream in) throws IOException {
        java.util.Vector items = new java.util.Vector();
        int n = in.readByte();
        for (int i = 0; i < n; i++) {
            byte kind = in.readByte();
            String label = in.readUTF();
            String value = in.readUTF();
            Action action;
            if (kind == 0) {
                action = new ShowCardAction(Game.screen, value);
            } else if (kind == 1) {
                action = new ShowTopUpAction(Game.screen, value);
            } else {
                // Only SMS offers carry a third string, the number, read after the SMS text.
                action = new SmsAction(Game.screen, value, in.readUTF());
            }
            items.addElement(new Button(label, action));
        }
        Game.menu.show(items, 1);
    }

    /** A music track: its number, its loop count, then the MIDI bytes to the end. */
    private static void track(DataInputStream in) throws IOException {
        byte track = in.readByte();
        byte loops = in.readByte();
        byte[] data = new byte[in.available()];
        in.readFully(data);
        MusicPlayer.instance.addTrack(data, track, loops);
    }

    /** In the game or on the login screen: the login screen comes back with the reason (GameScreen.endSession). */
    private static void endSession(String reason, boolean byServer) {
        GameScreen.endSession(reason, byServer);
    }

    /** An actor's combat stats: id, attack power, defense, hit chance, dodge chance, avoid chance. */
    private static void combatStats(DataInputStream in) throws IOException {
        MapObject e = Game.screen.findById(in.readShort());
        short[] v = new short[5];
        // All five values are read before the type check, so an unknown id still consumes them.
        for (int i = 0; i < 5; i++) {
            v[i] = in.readShort();
        }
        if (e instanceof Actor) {
            Actor a = (Actor)e;
            a.attackPower = v[0];
            a.defense = v[1];
            a.hitChance = v[2];
            a.dodgeChance = v[3];
            a.damageChance = v[4];
        }
    }
}
