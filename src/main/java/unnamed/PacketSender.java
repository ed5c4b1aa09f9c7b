/*
 * Builds and sends the client's outgoing protocol messages. Each public method makes a Packet
 * tagged with a one-byte opcode, appends its fields through packet.stream() in a fixed order, and
 * passes the packet to the NetworkManager held in connection. One lazily created instance is
 * shared through getInstance. Opcodes 66, 94, 24 and 23 are each used by more than one method; 66
 * and 94 are told apart by a leading sub-byte. Most write failures are caught without any report
 * to the caller, and whether a partly written packet still goes out depends on whether send sits
 * inside or after the try.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender extends PacketSenderBase {

    /**
     * Stays null until the first getInstance call creates the shared sender.
     */
    private static PacketSender instance;
    /**
     * Taken once, when the singleton is built, from NetworkManager.getInstance(). Every sender in
     * this class hands its finished packet to this object, and because the field is public, any
     * object assigned here receives all later packets.
     */
    public NetworkManager connection = NetworkManager.getInstance();
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * Every sender starts here. The opcode byte goes to the Packet constructor, and fields are
     * then appended through stream() in call order, so the receiver reads them in exactly the
     * order they are written below.
     */
    private static Packet newPacket(byte type) {
        return(new Packet(type));
    }

    public final void sendBytePair(int first, int second) {
        // Opcode -25 carries two bytes, first then second. writeByte keeps only the low 8 bits of
        // each int, so 256 would go out as 0.
        Packet packet = newPacket((byte) -25);
        try {
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            // send sits inside the try, so a failed write skips sending entirely, and the failure
            // is dropped without any message.
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendBytePairAlt(int a, int b) {
        // Same two-byte layout as sendBytePair, but under opcode 109.
        Packet packet = newPacket((byte) 109);
        try {
            packet.stream().writeByte(a);
            packet.stream().writeByte(b);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendUnrideHorse(byte a) {
        // Logs the value before sending. Unlike most senders here, a failure is printed as a stack
        // trace instead of being dropped silently.
        System.out.println(new StringBuffer("unRideHorse: ").append(a).
                toString());
        Packet packet = newPacket((byte) 108);
        try {
            packet.stream().writeByte(a);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void sendByte104(int a) {
        // One byte under opcode 104; a write failure means nothing is sent.
        Packet packet = newPacket((byte) 104);
        try {
            packet.stream().writeByte(a);
            connection.send(packet);
        } catch (Exception e) {
        }
    }
    
    public final void sendCardTopUp(int mode, String first,
            String second, String third) {
        // Layout: the mode byte, then the three strings in argument order, each written with
        // writeUTF.
        Packet packet = newPacket((byte) 107);
        try {
            packet.stream().writeByte(mode);
            packet.stream().writeUTF(first);
            packet.stream().writeUTF(second);
            packet.stream().writeUTF(third);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendProtection(int first, int second) {
        // Opcode 94 is shared with sendTripleShortFlag. The leading byte 0 marks this two-byte
        // form, while that method writes 1 and appends a short.
        Packet packet = newPacket((byte) 94);
        try {
            packet.stream().writeByte(0);
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            connection.send(packet);
            // cleanup runs only after a successful send; if a write or send throws, the catch
            // skips it.
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendTripleShortFlag(int first, int second, int value) {
        // Sub-byte 1, followed by first, second and value as a short. See sendProtection for
        // sub-byte 0.
        Packet packet = newPacket((byte) 94);
        try {
            packet.stream().writeByte(1);
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeShort(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendItemUse(int a, int b, Item item, short fallbackId, int d, boolean flag) {
        // Layout: flag, a, b, a short id, the int d, then one byte recording which id source was
        // used.
        Packet packet = newPacket((byte) 92);
        try {
            packet.stream().writeBoolean(flag);
            packet.stream().writeByte(a);
            packet.stream().writeByte(b);
            // The short id comes from item.uid when an item is given, otherwise from fallbackId. A
            // null item is allowed, and it is the only case that reads fallbackId.
            if (item != null) {
                packet.stream().writeShort(item.uid);
            } else {
                packet.stream().writeShort(fallbackId);
            }
            packet.stream().writeInt(d);
            // The trailing byte mirrors the choice above: 0 when item.uid was written, 1 when
            // fallbackId was.
            if (item != null) {
                packet.stream().writeByte(0);
            } else {
                packet.stream().writeByte(1);
            }
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendBuyItemUser(int number, int kind, int e, int amount, int value) {
        // Only amount and value appear in the log line; number, kind and e are not logged.
        System.out.println(new StringBuffer().append("requestBuyItemUser: ").
                append(amount).append("    ").append(value).toString());
        Packet packet = newPacket((byte) 95);
        try {
            // Fields go out in a different order from the parameters: kind, e, number as a short,
            // amount as a short, then value as a byte. For example, sendBuyItemUser(12, 1, 2, 5,
            // 0) sends bytes 1 and 2, shorts 12 and 5, then byte 0.
            packet.stream().writeByte(kind);
            packet.stream().writeByte(e);
            packet.stream().writeShort(number);
            packet.stream().writeShort(amount);
            packet.stream().writeByte(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception ex) {
        }
    }

    public final void sendShort100(int a) {
        // One short under opcode 100, followed by cleanup after a successful send.
        Packet packet = newPacket((byte) 100);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendUseStack(int value) {
        // One short under opcode 86, with the same send-then-cleanup order as sendShort100.
        Packet packet = newPacket((byte) 86);
        try {
            packet.stream().writeShort(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendBuyItem(int a) {
        // A single byte under opcode 85; cleanup follows only a successful send.
        Packet packet = newPacket((byte) 85);
        try {
            packet.stream().writeByte(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void requestTopUpOffers() {
        // No payload: the opcode alone is the message, and no cleanup call follows the send.
        Packet packet = newPacket((byte) 82);
        try {
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendTravelByItem(byte a, int c) {
        // Byte a, then c as a short.
        Packet packet = newPacket((byte) 79);
        try {
            packet.stream().writeByte(a);
            packet.stream().writeShort(c);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendShort75(short c) {
        // One short under opcode 75; no cleanup follows the send.
        Packet packet = newPacket((byte) 75);
        try {
            packet.stream().writeShort(c);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendShort76(final short good) {
        // Prints a fixed console message on every call before building the packet.
        System.out.println("coo maa");
        Packet packet = newPacket((byte) 76);
        try {
            packet.stream().writeShort(good);
            connection.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestSkills(int a) {
        // One byte under opcode 72.
        Packet packet = newPacket((byte) 72);
        try {
            packet.stream().writeByte(a);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendZeroByte71(int value) {
        // Opcode 71 with the fixed single byte 0. Only IOException is caught here, so any runtime
        // exception from the stream or the send reaches the caller.
        Packet packet = newPacket((byte) 71);
        try {
            packet.stream().writeByte(0);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendSellItem(int value) {
        // Sends value as one byte under opcode 77.
        Packet packet = newPacket((byte) 77);
        try {
            packet.stream().writeByte(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendLogin(String a, String b, String c) {
        // Layout: three strings a, b and c; then the device platform string from the
        // microedition.platform system property; then a fixed 0 byte; then the client type byte
        // from GameMidlet.clientType. sendRegister ends with the same two bytes.
        Packet packet = newPacket((byte) 1);
        try {
            packet.stream().writeUTF(a);
            packet.stream().writeUTF(b);
            packet.stream().writeUTF(c);
            packet.stream().writeUTF(System.getProperty("microedition.platform"));
            packet.stream().writeByte(0);
            packet.stream().writeByte(GameMidlet.clientType);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendByteOne() {
        // Fixed single byte 1 under opcode 67.
        Packet packet = newPacket((byte) 67);
        try {
            packet.stream().writeByte(1);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendSellStack(int value) {
        // value goes out as a full four-byte int, unlike the byte and short fields used elsewhere.
        Packet packet = newPacket((byte) 48);
        try {
            packet.stream().writeInt(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendPartyInvite(int value) {
        // Sub-byte 0, then value as a short, under opcode 49.
        Packet packet = newPacket((byte) 49);
        try {
            packet.stream().writeByte(0);
            packet.stream().writeShort(value);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendDropItem(int a) {
        // Opcode 66 is a family keyed by its first byte. This method writes 0, sendShortMode66
        // writes 2, sendMountPet 3 and sendFourShort66 4, while sendByteShort66 lets the caller
        // choose it.
        Packet packet = newPacket((byte) 66);
        try {
            packet.stream().writeByte(0);
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendChangeStatPoint(int a, int b) {
        // Short a, then byte b; no cleanup follows the send here.
        Packet packet = newPacket((byte) 101);
        try {
            packet.stream().writeShort(a);
            packet.stream().writeByte(b);
            connection.send(packet);
        } catch (Exception e) {
        }
    }

    public final void sendByteShort66(int a, int b) {
        // The sub-byte b is written first even though it is the second parameter. a fills the
        // short slot that the fixed-sub-byte opcode 66 senders use.
        Packet packet = newPacket((byte) 66);
        try {
            packet.stream().writeByte(b);
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendFourShort66(int a) {
        // Opcode 66 with the fixed sub-byte 4, then a as a short.
        Packet packet = newPacket((byte) 66);
        try {
            packet.stream().writeByte(4);
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendMountPet(int a) {
        // Opcode 66 with the fixed sub-byte 3, then a as a short.
        Packet packet = newPacket((byte) 66);
        try {
            packet.stream().writeByte(3);
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendShortMode66(short a, int mode, int b) {
        // Opcode 66 with sub-byte 2, followed by a mode byte that decides the rest of the payload.
        Packet packet = newPacket((byte) 66);
        try {
            packet.stream().writeByte(2);
            packet.stream().writeByte(mode);
            // Mode 0 writes a as a short. Mode 1 writes a as a byte plus b as a short. Mode 2
            // writes a as a byte. Any other mode sends just the two leading bytes. For a = 300,
            // mode 0 sends 300, but modes 1 and 2 keep only its low 8 bits, 44.
            if (mode == 0)
            {
                packet.stream().writeShort(a);

            } else if (mode == 1)
            {
                packet.stream().writeByte(a);
                packet.stream().writeShort(b);
            } else if (mode == 2)
            {
                packet.stream().writeByte(a);
            }
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendByteShort50(int a, byte b) {
        // Byte b first, then a as a short, the reverse of the parameter order.
        Packet packet = newPacket((byte) 50);
        try {
            packet.stream().writeByte(b);
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendMoveIfFree(int x, int y) {
        // Nothing is sent while the map is flagged as blocked.
        if (MapConfig.blocked) {
            return;
        }
        // A target whose tile has type 2 is refused without sending anything.
        if (MapConfig.isTileType(x, y, 2)) {
            return;
        }
        // tile index of the target position
        int tileIndex = (y / 16) * MapConfig.width + (x / 16);
        // Guards the upper end of the tile array. For example, with width 20, x = 40 and y = 35
        // give (35/16)*20 + 40/16 = 2*20 + 2 = 42, which must be below tiles.length. The packet
        // itself carries the raw x and y, not this index.
        if (tileIndex >= MapConfig.tiles.length) {
            return;
        }
        Packet packet = newPacket((byte) 4);
        try {
            packet.stream().writeShort(x);
            packet.stream().writeShort(y);
        } catch (Exception e) {
        }
        // send and cleanup sit outside the try, so the packet goes out even if a write fails,
        // holding only the fields written before the failure. Most senders below follow the same
        // pattern.
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendShort5(short a) {
        // One short under opcode 5, sent even if the write throws.
        Packet packet = newPacket((byte) 5);
        try {
            packet.stream().writeShort(a);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendAttackMonster(short id, byte first, byte second, int amount, int third, int fourth) {
        // Layout: id as a short, the first and second bytes, amount as a short, then the third and
        // fourth bytes. sendAttackPlayer uses the identical layout under opcode 6, and
        // sendAttackTargets uses the same five fields without the leading id.
        Packet packet = newPacket((byte) 9);
        try {
            packet.stream().writeShort(id);
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeShort(amount);
            packet.stream().writeByte(third);
            packet.stream().writeByte(fourth);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    /**
     * Layout: the five header fields, a one-byte target count, then one short id per target.
     * Elements must be MapObject. Only the low 8 bits of the count are written.
     */
    public final void sendAttackTargets(byte first, byte second, int amount, int third, int fourth, Vector targets) {
        Packet packet = newPacket((byte) 106);
        try {
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeShort(amount);
            packet.stream().writeByte(third);
            packet.stream().writeByte(fourth);
            packet.stream().writeByte(targets.size());
            for (int i = 0; i < targets.size(); i++) {
                // An element that is not a MapObject throws ClassCastException, which the catch
                // absorbs. The packet is still sent below, ending at that element.
                packet.stream().writeShort(((MapObject) (targets.elementAt(i))).id);
            }
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendAttackPlayer(short id, byte first, byte second, int amount, int third, int fourth) {
        // Same field order as sendAttackMonster; only the opcode differs.
        Packet packet = newPacket((byte) 6);
        try {
            packet.stream().writeShort(id);
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeShort(amount);
            packet.stream().writeByte(third);
            packet.stream().writeByte(fourth);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendTradeMode(short a, byte mode, byte slot, short amount) {
        // Layout: the fixed byte 1, a as a short, the fixed byte 0, slot, then the fixed short 0.
        Packet packet = newPacket((byte) 51);
        try {
            packet.stream().writeByte(1);
            packet.stream().writeShort(a);
            packet.stream().writeByte(0);
            packet.stream().writeByte(slot);
            packet.stream().writeShort(0);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void requestPlayerState(short a) {
        // One short under opcode 7, sent even if the write throws.
        Packet packet = newPacket((byte) 7);
        try {
            packet.stream().writeShort(a);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendOpcode11() {
        Packet packet;
        // There is no try block here: any exception from send propagates to the caller, and
        // cleanup is then skipped.
        connection.send(packet = newPacket((byte) 11));
        packet.cleanup();
    }

    public final void sendIntAndByte13(int value, int b) {
        try {
            // Byte b first, then value as a four-byte int, the reverse of the parameter order.
            // Building and sending are both inside the try, so a write failure means nothing is
            // sent.
            Packet packet;
            (packet = newPacket((byte) 13)).stream().writeByte(b);
            packet.stream().writeInt(value);

            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendStringBytes(String text, int first, int second, int third) {
        try {
            // The text first, then three bytes in argument order.
            Packet packet;
            (packet = newPacket((byte) 14)).stream().writeUTF(text);
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeByte(third);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendPing() {
        // Opcode -1 carrying the single byte 2, sent even if that write fails.
        Packet packet = newPacket((byte) -1);
        try {
            packet.stream().writeByte(2);
        } catch (Exception e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendPickupRequest(byte a, short vala) {
        // Logs the kind byte on every call, including kinds that end up sending nothing.
        System.out.println(new StringBuffer().append("getDropableFromGround: ").
                append(a).toString());

        try {
            Packet packet;
            // The kind picks the opcode. 3 sends opcode 18 and 4 sends opcode 19, each with just
            // the short. 6 and 7 share opcode -41 and repeat the kind byte before the short, so
            // the two differ on the wire. Any other kind sends no packet.
            if (a == 3) {
                (packet = newPacket((byte) 18)).stream().writeShort(vala);
                connection.send(packet);
                packet.cleanup();
            } else if (a == 4) {
                (packet = newPacket((byte) 19)).stream().writeShort(vala);
                connection.send(packet);
                packet.cleanup();
            } else if ((a == 7) || (a == 6)) {
                (packet = newPacket((byte) -41)).stream().writeByte(a);
                packet.stream().writeShort(vala);
                connection.send(packet);
                packet.cleanup();
            }
        } catch (IOException e) {
        }
    }

    public final void sendOpcode88() {
        // cleanup sits after the try, so it still runs when send throws.
        Packet packet = newPacket((byte) 88);
        try {
            connection.send(packet);
        } catch (Exception e) {
        }
        packet.cleanup();
    }

    public final void sendReviveDone() {
        // cleanup runs only if send returns normally.
        Packet packet = newPacket((byte) 81);
        try {
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendReportPosition(short first, short second) {
        try {
            // Two shorts under opcode 21, first then second.
            Packet packet;
            (packet = newPacket((byte) 21)).stream().writeShort(first);
            packet.stream().writeShort(second);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendUseCounter(byte a) {
        try {
            // One byte a under opcode 22; a write failure sends nothing.
            Packet packet;
            (packet = newPacket((byte) 22)).stream().writeByte(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendTravelTo(int a, int b, int c) {
        // Clears the screen's current target before the packet is built, so it stays cleared even
        // when writing or sending fails.
        Game.screen.target = null;
        try {
            // Three shorts a, b and c, in that order, under opcode 12.
            Packet packet;
            (packet = newPacket((byte) 12)).stream().writeShort(a);

            packet.stream().writeShort(b);
            packet.stream().writeShort(c);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void requestStatPoints(int player) {
        try {
            // One byte under opcode 23; see sendNpcInfoRequest for the two-byte use of the same
            // opcode.
            Packet packet;
            (packet = newPacket((byte) 23)).stream().writeByte(player);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    /**
     * Shares opcode 23 with requestStatPoints but adds a second byte.
     */
    public final void sendNpcInfoRequest(int first, int second) {
        // Logs a fixed message before sending.
        System.out.println("show NPC info");
        try {
            Packet packet;
            (packet = newPacket((byte) 23)).stream().writeByte(first);
            packet.stream().writeByte(second);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendTotalAmounts(Vector points) {
        Packet packet;
        packet = newPacket((byte) 74);
        try {
            // The first pass sums every entry's count and writes the sum as a short header, giving
            // the number of ids that follow.
            int total = 0;
            for (int index = 0; index < points.size(); index++) {
                // Elements must be StatPoint. A ClassCastException is caught by the general catch
                // and printed, and since send is inside the try, nothing is sent.
                total += ((StatPoint) (points.elementAt(index))).count;
            }
            packet.stream().writeShort(total);
            for (int index = 0; index < points.size(); index++) {
                StatPoint entry;
                int count = (entry = (StatPoint) (points.elementAt(index))).count;
                // The second pass writes each entry's statId once per unit of its count, reusing
                // total as the loop counter after the header is written. Entries (statId 3, count
                // 2) and (statId 5, count 1) give header 3, then 3, 3, 5.
                for (total = 0; total < count; total++) {
                    packet.stream().writeShort(entry.statId);
                }
            }
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendItemList(Vector list) {
        Packet packet;
        packet = newPacket((byte) 24);
        try {
            // A count byte, then per item: the category byte, the id from the ItemInfo that
            // GameData returns for item.itemId, a fixed short 1, and, for category 3 only, one
            // extra selection byte.
            packet.stream().writeByte(list.size());
            for (int i = 0; i < list.size(); i++) {
                // Elements must be Item. A ClassCastException is not an IOException, so it escapes
                // this method and nothing is sent.
                Item item = (Item) list.elementAt(i);
                ItemInfo info = GameData.getItemInfo(item.itemId);
                packet.stream().writeByte(item.category);
                packet.stream().writeShort(info.id);
                packet.stream().writeShort(1);
                if (item.category == 3) {
                    // The grid panel's current selection is used when it is 0 or more. A negative
                    // index falls back to the item's defaultSelection.
                    if (GridPanel.getInstance().selectedIndex >= 0) {
                        packet.stream().writeByte(GridPanel.getInstance().selectedIndex);
                    } else {
                        packet.stream().writeByte(info.defaultSelection);
                    }
                }
            }
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendItemPairs(Vector items) {
        Packet packet;
        packet = newPacket((byte) 24);
        try {
            // Same opcode 24 and count prefix as sendItemList, but every entry uses category 4 and
            // sends typeIndex and quantity directly, with no selection byte.
            packet.stream().writeByte(items.size());
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) (items.elementAt(i));
                packet.stream().writeByte(4);
                packet.stream().writeShort(item.typeIndex);
                packet.stream().writeShort(item.quantity);
            }
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void requestEquipment(String a) {
        // One string under opcode 27, then cleanup.
        Packet packet = newPacket((byte) 27);
        try {
            packet.stream().writeUTF(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void requestOwnState() {
        // Opcode 70 with no payload.
        Packet packet = newPacket((byte) 70);
        try {
            connection.send(packet);
            packet.cleanup();
        } catch (Exception e) {
        }
    }

    public final void sendShort68(short a) {
        // The short senders for opcodes 68, 69, 28, 78, 29 and 61 all share this shape: one short,
        // send, then cleanup, with only IOException caught.
        Packet packet = newPacket((byte) 68);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendShort69(short a) {
        Packet packet = newPacket((byte) 69);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendShort28(short a) {
        Packet packet = newPacket((byte) 28);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendShort78(short a) {
        Packet packet = newPacket((byte) 78);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendShort29(short a) {
        Packet packet = newPacket((byte) 29);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendShort61(short a) {
        Packet packet = newPacket((byte) 61);
        try {
            packet.stream().writeShort(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void requestMapReload() {
        Packet packet;
        // No payload and no try block, so an exception from send reaches the caller.
        packet = newPacket((byte) 31);
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendByteShort34(int a, int b) {
        // Byte a, then b as a short.
        Packet packet = newPacket((byte) 34);
        try {
            packet.stream().writeByte(a);
            packet.stream().writeShort(b);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendByte36(int a) {
        // One byte under opcode 36.
        Packet packet = newPacket((byte) 36);
        try {
            packet.stream().writeByte(a);
            connection.send(packet);
            packet.cleanup();
        } catch (IOException e) {
        }
    }

    public final void sendRegister(String a, String b) {
        // Two strings, then the same fixed 0 byte and client type byte that close sendLogin. send
        // follows the try, so a write failure still sends the partial packet.
        Packet packet = newPacket((byte) 39);
        try {
            packet.stream().writeUTF(a);
            packet.stream().writeUTF(b);
            packet.stream().writeByte(0);
            packet.stream().writeByte(GameMidlet.clientType);
        } catch (IOException e) {
        }
        connection.send(packet);
        packet.cleanup();
    }

    public final void sendThreeMixed52(int first, int second, int third) {
        Packet packet;
        // Fields are written in the order third, first, second, not in parameter order: third and
        // first as bytes, second as a short.
        packet = newPacket((byte) 52);
        try {
            packet.stream().writeByte(third);
            packet.stream().writeByte(first);
            packet.stream().writeShort(second);

        } catch (Exception e) {
        }

        connection.send(packet);
        packet.cleanup();
    }

    public final void sendThreeMixed55(int first, int second, int third) {
        Packet packet;
        packet = newPacket((byte) 55);
        try {
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeShort(third);

            connection.send(packet);
        } catch (Exception e) {
        }
        finally {
            // cleanup sits in finally, so it runs whether the writes and send succeed or throw,
            // and any exception it raises is swallowed.
            try {
                packet.cleanup();
            } catch (Exception e1) {
            }
        }
    }

    public final void sendThreeMixed53(int state, int player2, int victim) {
        Packet packet;
        // 0x35 is opcode 53, matching the method name. Layout: the state byte, the player2 byte,
        // then victim as a short, with the same finally-based cleanup as sendThreeMixed55.
        packet = newPacket((byte) 0x35);
        try {
            packet.stream().writeByte(state);
            packet.stream().writeByte(player2);
            packet.stream().writeShort(victim);
            connection.send(packet);
        } catch (Exception e) {
        }
        finally {
            try {
                packet.cleanup();
            } catch (Exception e) {
            }

        }

    }

    public final void sendBoolState(short a, byte b, boolean flag) {
        // Byte b, then a as a short; the flag byte is appended only when b is 1. From this method
        // to the end of the class, no sender calls cleanup after send.
        Packet packet = newPacket((byte) -11);
        try {
            packet.stream().writeByte(b);
            packet.stream().writeShort(a);
            if (b == 1) {
                packet.stream().writeBoolean(flag);
            }
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendGuildInvite(String a, String b) {
        // Two strings, a then b, under opcode -5.
        Packet packet = newPacket((byte) -5);
        try {
            packet.stream().writeUTF(a);
            packet.stream().writeUTF(b);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendDeleteFriend(String text) {
        // One string under opcode -6, sent even if the write fails.
        Packet packet = newPacket((byte) -6);
        try {
            packet.stream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendSelectTarget(int a, byte b) {
        // Byte b first, then a as a short.
        Packet packet = newPacket((byte) -7);
        try {
            packet.stream().writeByte(b);
            packet.stream().writeShort(a);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestTileSheet(byte a, int b) {
        // Two bytes, a then b.
        Packet packet = newPacket((byte) -8);
        try {
            packet.stream().writeByte(a);
            packet.stream().writeByte(b);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendOpcode9() {
        Packet packet;
        // Opcode -9 with no payload and no try block.
        packet = newPacket((byte) -9);
        connection.send(packet);
    }

    public final void sendGuildName(short id, String text) {
        // id as a short, then the string.
        Packet packet = newPacket((byte) -10);
        try {
            packet.stream().writeShort(id);
            packet.stream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestPlayerView(int value) {
        // Shows the loading indicator before the request is built, even if the send later fails.
        Game.showLoading();
        Packet packet = newPacket((byte) -12);
        try {
            packet.stream().writeShort(value);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendKickGuildMember(String text) {
        Packet packet = newPacket((byte) -13);
        try {
            packet.stream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendOpcode14() {
        Packet packet;
        // No payload, the same shape as sendOpcode9; sendOpcode15 below differs only in opcode.
        packet = newPacket((byte) -14);
        connection.send(packet);

    }

    public final void sendOpcode15() {
        Packet packet;
        packet = newPacket((byte) -15);
        connection.send(packet);

    }

    public final void sendString16(String text) {
        Packet packet = newPacket((byte) -16);
        try {
            packet.stream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendChatOrDeleteMail(String text, byte b, int value) {
        // The sub-byte b decides the payload. 0 appends text, 2 appends value as an int, and any
        // other value sends the sub-byte alone.
        Packet packet = newPacket((byte) -17);
        try {
            packet.stream().writeByte(b);
            if (b == 0) {
                packet.stream().writeUTF(text);

            } else if (b == 2) {
                packet.stream().writeInt(value);

            }
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendString18(String text) {
        Packet packet = newPacket((byte) -18);
        try {
            packet.stream().writeUTF(text);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    /**
     * Shows the waiting indicator first, the same as requestPlayerView.
     */
    public final void requestListPage(int first, int second) {
        Game.showLoading();
        Packet packet = newPacket((byte) -19);
        try {
            // Two bytes, first then second.
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendInt20(int value) {
        // value as a four-byte int.
        Packet packet = newPacket((byte) -20);
        try {
            packet.stream().writeInt(value);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendShort21(int value) {
        // One short under opcode -21; the int parameter keeps only its low 16 bits on the wire.
        Packet packet = newPacket((byte) -21);
        try {
            packet.stream().writeShort(value);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendShort22(short value) {
        Packet packet = newPacket((byte) -22);
        try {
            packet.stream().writeShort(value);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendChangeSkillPoint(short a, int b) {
        // Byte b precedes short a, the reverse of the parameter order.
        Packet packet = newPacket((byte) -23);
        try {
            packet.stream().writeByte(b);
            packet.stream().writeShort(a);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestHelpText(int a) {
        Packet packet = newPacket((byte) -24);
        try {
            // The payload is the fixed byte 0.
            packet.stream().writeByte(0);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendFourBytes(int first, int second, int third, byte b) {
        // Four bytes in argument order.
        Packet packet = newPacket((byte) -27);
        try {
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
            packet.stream().writeByte(third);
            packet.stream().writeByte(b);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendString28(String text) {
        Packet packet = newPacket((byte) -28);
        try {
            packet.stream().writeUTF(text);
        } catch (IOException e) {
            // A write failure is printed, yet the send below still runs.
            e.printStackTrace();
        }
        connection.send(packet);
    }

    public final void sendChoiceAnswer(int a, byte b, int b2) {
        // Short a, then bytes b and b2.
        Packet packet = newPacket((byte) -30);
        try {
            packet.stream().writeShort(a);
            packet.stream().writeByte(b);
            packet.stream().writeByte(b2);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendNameAnswer(int id, byte b, String retort) {
        // Short id, byte b, then the reply string. sendShortByteStringAlt uses the same layout
        // under opcode -32.
        Packet packet = newPacket((byte) -31);
        try {
            packet.stream().writeShort(id);
            packet.stream().writeByte(b);
            packet.stream().writeUTF(retort);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendShortByteStringAlt(int a, byte b, String retort) {
        Packet packet = newPacket((byte) -32);
        try {
            packet.stream().writeShort(a);
            packet.stream().writeByte(b);
            packet.stream().writeUTF(retort);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendDivBytesShort(int a, int b, short s) {
        Packet packet = newPacket((byte) -33);
        try {
            // Both values are divided by 16 before being written as bytes, the same cell size
            // sendMoveIfFree uses. For a = 40 and b = 35, the bytes are 2 and 2, because integer
            // division drops the remainder.
            packet.stream().writeByte(a / 16);
            packet.stream().writeByte(b / 16);
            packet.stream().writeShort(s);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendZero34(int x) {
        Packet packet = newPacket((byte) -34);
        try {
            // The payload is the fixed byte 0.
            packet.stream().writeByte(0);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendByte35(int a) {
        Packet packet = newPacket((byte) -35);
        try {
            // One byte under opcode -35.
            packet.stream().writeByte(a);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    /**
     * The id list, a size byte followed by one short per entry, follows only when type is 1.
     * Elements must be GradedItem.
     */
    public final void sendBlocks(int type, Vector list2) {
        Packet packet = newPacket((byte) -36);
        try {
            packet.stream().writeByte(type);
            if (type == 1) {
                packet.stream().writeByte(list2.size());
                for (int i = 0; i < list2.size(); i++) {
                    // An element that is not a GradedItem throws ClassCastException. This
                    // IOException-only catch does not stop it, so it reaches the caller and
                    // nothing is sent.
                    GradedItem entry = (GradedItem) (list2.elementAt(i));
                    packet.stream().writeShort(entry.id);
                }

            }
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void sendByte37(int a) {
        Packet packet = newPacket((byte) -37);
        try {
            // One byte under opcode -37.
            packet.stream().writeByte(a);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendShort45(short value) {
        Packet packet = newPacket((byte) -45);
        try {
            // One short under opcode -45.
            packet.stream().writeShort(value);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void requestMonsterImages(byte first, byte second) {
        System.out.println(new StringBuffer().append("doRequestImageMonster: ").append(first).
                toString());
        // Builds the Packet with the constructor directly rather than through newPacket, which has
        // the same effect.
        Packet packet = new Packet((byte) -47);
        try {
            packet.stream().writeByte(first);
            packet.stream().writeByte(second);
        } catch (Exception e) {
        }
        connection.send(packet);
    }

    public final void sendEffectData(short value) {
        System.out.println("doRequestEffectData");
        // Logs a fixed message, then sends one byte under opcode -49. A failed write is printed,
        // and the packet is sent anyway.
        Packet packet = new Packet((byte) -49);
        try {
            packet.stream().writeByte(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        connection.send(packet);
    }

    public final void sendByteShort52(int first, short second) {
        Packet packet = new Packet((byte) -52);
        try {
            // Byte first, then short second.
            packet.stream().writeByte(first);
            packet.stream().writeShort(second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        connection.send(packet);
    }

    public final void sendShortByte54(short first, int second) {
        Packet packet = new Packet((byte) -54);
        try {
            // Byte second is written before short first, the reverse of the parameter order.
            packet.stream().writeByte(second);
            packet.stream().writeShort(first);

        } catch (Exception e) {
            e.printStackTrace();
        }
        connection.send(packet);
    }
}
