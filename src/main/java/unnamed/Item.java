/*
 * Item holds one item's data, turns it into newline-separated description text, and draws its icon
 * with an optional animated glow. getInfo describes an owned item, getTemplateInfo describes a
 * catalogue entry or a book slot, and getSellInfo describes an item listed for sale by a player.
 * All three look up the shared ItemInfo by itemId and use its kind to choose, through statMask and
 * statNames, which of the ten stats to print. Long lines go through wrapText, which splits them by
 * font width and starts each piece with a prefix chosen by the caller. The static statMode affects
 * only template stats, and each draw call advances this item's spinFrame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The describe methods read these fields without range checks, so index fields such as subType,
 * materialType, affixTier, elementType and typeIndex must hold values that are valid for the
 * tables they select from.
 */
public final class Item {
    /**
     * Each positive entry prints one labelled line from GameData.bonusLabels, and zero or negative
     * entries are skipped.
     */
    public byte[] bonuses = new byte[10];
    /**
     * Each positive entry prints a label from the Formulas.enhancementLabels row picked by
     * subType, followed by "+" and the value.
     */
    public byte[] enhancements = new byte[15];
    /**
     * Each positive entry prints a GameData.resistanceLabels line with a percent sign.
     */
    public byte[] resistances = new byte[3];
    
    public String creator = "";
    /**
     * getInfo builds text only for category 3, and getTemplateInfo also handles category 4 when
     * isBook is set. Any other category yields an empty string.
     */
    public byte category = 3;
    public short uid;
    public short quantity;
    public short extra; 
    public short wearCounter;
    public byte typeIndex;
    public byte tier;
    /**
     * -1 leaves the element word out of the title, and 0 to 4 select one of the five element
     * names.
     */
    public byte elementType = -1;
    /**
     * A value of 1 gives each reduction line the prefix "!2", and any other value gives "!1".
     */
    public byte bonusMode = 0;
    /**
     * -1 skips the tier word, 0 adds an empty word, and 1 to 5 add a tier name.
     */
    public byte affixTier = (byte) -1;
    /**
     * Values 0 to 2 pick the material word of the title. The default of 2 adds only a space.
     */
    public byte materialType = 2;
    public short itemId;
    public short plusLevel;
    public short[] statValues = new short[10];
    public short durability;
    public short cooldown;
    /**
     * A nonzero value turns on the remaining-time line in getInfo. It is counted in minutes and
     * compared against startTime.
     */
    public short timeLeft;
    public int startTime;
    /**
     * -1 hides the level line in getTemplateInfo and getSellInfo. getInfo instead checks the
     * template's requiredLevel but still prints this value.
     */
    public short levelReq = -1;
    public boolean forSale = false;
    public boolean isBook = false;
    /**
     * Shown when forSale is set in getInfo, and in getSellInfo whenever it is above zero.
     */
    public int sellPrice = 0;
    /**
     * Only the value 1 adds the locked line.
     */
    public int lockState = 0;
    /**
     * -1 hides the subtype-name line in getInfo and the class line in getSellInfo. Every other use
     * indexes a table directly with this value.
     */
    public byte subType = -1;
    /**
     * Index i labels statValues[i] and the i-th base stat, so all three arrays share the same
     * ten-slot order.
     */
    private static String[] statNames = {"Tấn công", "Thủ vật", "Né tránh", "Chính xác", "Chí mạng", "Sức khoẻ", "Thủ ma", "Chỉ số 7", "Chỉ số 8", "Chỉ số 9"};
    /**
     * When null, no reduction lines are printed. Entries line up with the six local stateDesc
     * labels, so at most six can be shown.
     */
    public short[] reductions = null;
    public boolean flagged = false;
    /**
     * Indexes 0 to 3 print with the unit "Điểm" and higher indexes with "%". The length must not
     * exceed GameData.combatStatLabels.
     */
    public short[] combatStats;
    public byte slotLimit;
    /**
     * Any positive value widens the wrap width in wrapText from 80 to 95.
     */
    public byte widthBonus;
    /**
     * Appended after "`" to form the prefix for every wrapped title line.
     */
    public byte lineIndent;
    // Which of the ten stats are shown for each template slot type
    private boolean[][] statMask = new boolean[][]{new boolean[]{false, true, true, true, false, false, true, false, false, false}, new boolean[]{false, true, true, true, false, false, true, false, false, false}, new boolean[]{false, true, true, true, false, false, true, false, false, false}, new boolean[]{true, false, false, true, true, false, false, false, false, false}, new boolean[]{true, false, false, true, true, false, false, false, false, false}, new boolean[]{true, false, false, true, true, false, false, false, false, false}, new boolean[]{true, false, false, true, true, false, false, false, false, false}, new boolean[]{true, false, false, true, true, false, false, false, false, false}, new boolean[]{true, false, false, true, false, false, false, false, false, false}, new boolean[]{true, false, false, false, true, false, false, false, false, false}, new boolean[]{false, true, true, false, false, false, true, false, false, false}, new boolean[]{false, true, false, true, true, false, true, false, false, false}, new boolean[]{false, false, false, true, true, true, false, false, false, false}, new boolean[]{true, false, false, false, false, false, false, false, false, false}};
    /**
     * Read only by getTemplateInfo. 0 copies stat 1 into stat 6 and halves stat 1, and any other
     * value sets stat 6 to half of stat 1 and leaves stat 1 as it is.
     */
    public static byte statMode = (byte) 2;
    /**
     * Glow animation position for this instance, from 0 to 68. The starting value comes from
     * Actor.roll(68).
     */
    private int spinFrame = Actor.roll(68);
    /**
     * Chosen by plusLevel minus 13, so plusLevel 13, 14 and 15 use the three entries in order.
     */
    private static int[] spinColors = new int[]{7667443, 3334656, 16705024};

    /**
     * Builds the owned-item description, or an empty string unless category is 3. When the item is
     * not forSale, showResell adds a computed resell price. The remaining-time line is added on
     * both the special-id path and the normal path.
     */
    public final String getInfo(boolean showResell) {
        System.out.println("LAY THONG TIN ITEM");
        String result = "";
        String[] armorTypes = new String[]{"Giáp nhẹ", "Giáp nặng", "Giáp vải", "Giáp nặng", "Giáp nhẹ"};
        String[] stateDesc = new String[]{"Giảm st vật: ", "Giảm st ma: ", "Giảm st vật: ", "Tăng tc: ", "Bỏ qua pt: ", "Phản st: "};
        String[] tierDesc = new String[]{"", "nhất phẩm", "nhị phẩm", "tam phẩm", "tứ phẩm", "ngũ phẩm"};
        String[] elementTypes = new String[]{"hệ thuỷ", "hệ mộc", "hệ hoả", "hệ thổ", "hệ kim"};
        String[] elDesc = new String[]{"ma pháp", "vật lý", ""};
        System.out.println(new StringBuffer("catagory: ").append(this.category).toString());
        if (this.category == (byte) 3) {
            String plusInfo = "";
            ItemInfo itemInfo = GameData.getItemInfo(this.itemId);
            // Item ids 264 to 267 take a short path: the name plus four values from bonusPercents,
            // the first two with a percent sign. None of the title, stat or bonus lines are built.
            if (this.itemId >= (short) 264 && this.itemId <= (short) 267) {
                result = new StringBuffer(String.valueOf(result)).append(itemInfo.name).toString();
                result = new StringBuffer(String.valueOf(result)).append("\nTấn công tăng: ").append(itemInfo.bonusPercents[0]).append("%").toString();
                result = new StringBuffer(String.valueOf(result)).append("\nThủ tăng: ").append(itemInfo.bonusPercents[1]).append("%").toString();
                result = new StringBuffer(String.valueOf(result)).append("\nHP tăng: ").append(itemInfo.bonusPercents[2]).toString();
                result = new StringBuffer(String.valueOf(result)).append("\nMP tăng: ").append(itemInfo.bonusPercents[3]).toString();
                System.out.println(new StringBuffer(String.valueOf(this.timeLeft)).append(" >>>> so ngay su dung").toString());
            } else {
                // The title is built as name, " +plus", material word, tier word and element word.
                // For example, plusLevel 3, materialType 1, affixTier 2 and elementType 0 give the
                // name followed by " +3 vật lý nhị phẩm hệ thuỷ".
                if (this.plusLevel > (short) 0) {
                    plusInfo = new StringBuffer(String.valueOf(plusInfo)).append(" +").append(this.plusLevel).toString();
                }
                String titleFull = new StringBuffer(String.valueOf(plusInfo)).append(" ").append(elDesc[this.materialType]).toString();
                if (this.affixTier >= (byte) 0) {
                    titleFull = new StringBuffer(String.valueOf(titleFull)).append(" ").append(tierDesc[this.affixTier]).toString();
                }
                if (this.elementType >= (byte) 0) {
                    titleFull = new StringBuffer(String.valueOf(titleFull)).append(" ").append(elementTypes[this.elementType]).toString();
                }
                String titleKey = new StringBuffer(String.valueOf(itemInfo.name)).append(titleFull).toString();
                // The title can be longer than one line, so it is wrapped, and each piece gets the
                // "`" plus lineIndent prefix.
                result = new StringBuffer(String.valueOf(result)).append(wrapText(titleKey, new StringBuffer("`").append(this.lineIndent).toString())).toString();
                if (!this.creator.equals("")) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(this.creator.toUpperCase()).append(" tạo").toString();
                }
                if (this.lockState == 1) {
                    result = new StringBuffer(String.valueOf(result)).append("\nĐã khoá").toString();
                }
                // The armour-type line appears when typeCode is below 79 or from 138 to 161, and
                // kind is not 13. It indexes armorTypes by subType, which must then be 0 to 4.
                if ((itemInfo.typeCode < 79 || itemInfo.typeCode > 137 && itemInfo.typeCode < 162) && itemInfo.kind != (byte) 13) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(armorTypes[this.subType]).toString();
                }
                if (this.subType != (byte) -1 && itemInfo.kind != (byte) 13) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.subTypeNames[this.subType]).toString();
                }
                if (this.forSale) {
                    result = new StringBuffer(String.valueOf(result)).append("\nGiá bán: ").append(Game.formatMoney(this.sellPrice)).append("~").toString();
                } else if (showResell) {
                    // The resell price is plusLevel times 1000 plus one fifth of the template
                    // price. For example, plusLevel 2 and price 5000 give 2000 + 1000 = 3000.
                    result = new StringBuffer(String.valueOf(result)).append("\nGiá bán lại: ").append(Game.formatMoney((this.plusLevel * 1000) + (itemInfo.price / 5))).append("~").toString();
                }
                if (itemInfo.requiredLevel != -1) {
                    result = new StringBuffer(String.valueOf(result)).append("\nYêu cầu lv: ").append(this.levelReq).toString();
                }
                // Durability and the masked stats are printed together only when statValues
                // exists.
                if (this.statValues != null) {
                    result = new StringBuffer(String.valueOf(result)).append("\nĐộ bền: ").append(this.durability).toString();
                    for (int i = 0; i < 10; i++) {
                        // statMask is indexed by the kind, so the kind must be 0 to 13; statValues
                        // needs at least ten entries.
                        if (this.statMask[itemInfo.kind][i]) {
                            result = new StringBuffer(String.valueOf(result)).append("\n").append(statNames[i]).append(": ").append(this.statValues[i]).toString();
                        }
                    }
                }
                if (this.combatStats != null) {
                    for (int i = 0; i < this.combatStats.length; i++) {
                        if (this.combatStats[i] > (short) 0) {
                            // The label comes from GameData.combatStatLabels[i] and the unit from
                            // the index, so combatStats[2] = 7 prints with "Điểm" and
                            // combatStats[4] = 7 prints with "%". Each line is wrapped with the
                            // "~" prefix.
                            String cStat = new StringBuffer(String.valueOf(GameData.combatStatLabels[i])).append(": ").append(this.combatStats[i]).append(i <= 3 ? "Điểm" : "%").toString();
                            result = new StringBuffer(String.valueOf(result)).append(wrapText(cStat, "~")).toString();
                        }
                    }
                }
                if (this.reductions != null) {
                    for (int i = 0; i < this.reductions.length; i++) {
                        if (this.reductions[i] > (short) 0) {
                            // Each positive reduction becomes "label: value%" and is wrapped. The
                            // prefix depends only on bonusMode.
                            result = new StringBuffer(String.valueOf(result)).append(wrapText(new StringBuffer(String.valueOf(stateDesc[i])).append(": ").append(this.reductions[i]).append("%").toString(), new StringBuffer("!").append(this.bonusMode == (byte) 1 ? (byte) 2 : (byte) 1).toString())).toString();
                        }
                    }
                }
                int i;
                // Any exception in these three loops is caught and ignored. Lines already appended
                // are kept, and the lines after the failing entry are not added.
                try {
                    for (i = 0; i < this.bonuses.length; i++) {
                        if (this.bonuses[i] > (byte) 0) {
                            // Indexes 0 and 1 are scaled by 1000 and printed without a unit,
                            // indexes 2 to 5 are printed as they are, and indexes 6 and up get
                            // "%". For example, bonuses[0] = 3 prints 3000.
                            result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.bonusLabels[i]).append(this.bonuses[i] * (i < 2 ? 1000 : 1)).append(i < 2 ? "" : i < 6 ? "" : "%").toString();
                        }
                    }
                    for (i = 0; i < this.resistances.length; i++) {
                        if (this.resistances[i] > (byte) 0) {
                            result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.resistanceLabels[i]).append(this.resistances[i]).append("%").toString();
                        }
                    }
                    // subType selects the label row, so it must be a valid row of
                    // Formulas.enhancementLabels.
                    for (int sk = 0; sk < this.enhancements.length; sk++) {
                        if (this.enhancements[sk] > (byte) 0) {
                            result = new StringBuffer(String.valueOf(result)).append("\n").append(Formulas.enhancementLabels[this.subType][sk]).append("+").append(this.enhancements[sk]).toString();
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (this.timeLeft != (short) 0) {
                int minutesLeft;
                // Remaining minutes are timeLeft minus the minutes elapsed since startTime, which
                // is in epoch seconds.
                int timeRemaining = this.timeLeft - ((int) (((System.currentTimeMillis() / 1000) - ((long) this.startTime)) / 60));
                // Once the time has run out the remaining time is shown as one minute rather than
                // a negative value.
                if (timeRemaining < 0) {
                    minutesLeft = 1;
                } else {
                    minutesLeft = timeRemaining;
                }
                // Hours print only when non-zero, and so do minutes. For example, 150 minutes
                // gives "2h 30p", 120 gives "2h " and 45 gives "45p".
                result = new StringBuffer(String.valueOf(result)).append("\nThời gian còn lại: ").append(new StringBuffer(String.valueOf(minutesLeft / 60 > 0 ? new StringBuffer(String.valueOf(minutesLeft / 60)).append("h ").toString() : "")).append(minutesLeft % 60 > 0 ? new StringBuffer(String.valueOf(minutesLeft % 60)).append("p").toString() : "").toString()).toString();
            }
        }
        return result;
    }

    /**
     * Splits text with the main font at the computed width and returns each piece as a new line
     * that starts with the prefix, so the result always begins with a newline unless there are no
     * pieces.
     */
    private String wrapText(String plusInfo, String prefix) {
        String result = "";
        // The width is 110 minus 30, which is 80, plus 15 when widthBonus is positive, which gives
        // 95.
        String[] lines = Fonts.main.splitLines(plusInfo, 110 + (this.widthBonus > (byte) 0 ? 15 : 0) - 30);
        for (String str : lines) {
            result = new StringBuffer(String.valueOf(result)).append("\n").append(prefix).append(str).toString();
        }
        return result;
    }

    /**
     * Builds catalogue text from template data and base stats, not from this item's own stat
     * arrays. A category 4 book instead gets slot text from Inventory.slots and the current owned
     * count. Any other category returns whatever the category 3 branch built, or an empty string.
     */
    public final String getTemplateInfo() {
        System.out.println("LAY THONG TIN ITEM TEMPLATE");
        String result = "";
        String[] armorTypes = new String[]{"Giáp nhẹ", "Giáp nặng", "Giáp vải", "Giáp nặng", "Giáp nhẹ"};
        if (this.category == (byte) 3) {
            String plusInfo = "";
            ItemInfo itemInfo = GameData.getItemInfo(this.itemId);
            if (this.itemId < (short) 264 || this.itemId > (short) 267) {
                if (this.plusLevel > (short) 0) {
                    plusInfo = new StringBuffer(String.valueOf(plusInfo)).append("+").append(this.plusLevel).toString();
                }
                result = new StringBuffer(String.valueOf(result)).append("\n").append(itemInfo.name).toString();
                result = new StringBuffer(String.valueOf(result)).append(" ").append(plusInfo).toString();
                // This range test differs from getInfo: every typeCode above 137 shows the armour
                // line, not only 138 to 161.
                if ((itemInfo.typeCode < 79 || itemInfo.typeCode > 137) && itemInfo.kind != (byte) 13) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(armorTypes[this.subType]).toString();
                }
                // The subtype name appears only for typeCode 114 to 137, and only when kind is not
                // 13.
                if (itemInfo.typeCode > 113 && itemInfo.typeCode <= 137 && itemInfo.kind != (byte) 13) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.subTypeNames[this.subType]).toString();
                }
                // Items without a time limit are priced in "xu" with 1000 per plus level, while
                // timed items add the plus level only, in "Lượng". For example, price 2000 and
                // plusLevel 2 give 4000 xu or 2002 Lượng.
                if (itemInfo.timeLimit == 0) {
                    result = new StringBuffer(String.valueOf(result)).append("\nGiá: ").append(Game.formatMoney(itemInfo.price + (this.plusLevel * 1000))).append(" xu").toString();
                } else {
                    result = new StringBuffer(String.valueOf(result)).append("\nGiá: ").append(Game.formatMoney(itemInfo.price + this.plusLevel)).append(" Lượng").toString();
                }
                if (this.levelReq != -1) {
                    result = new StringBuffer(String.valueOf(result)).append("\nYêu cầu lv: ").append(this.levelReq).toString();
                }
                result = new StringBuffer(String.valueOf(result)).append("\nĐộ bền: ").append(this.durability).toString();
                // The class line appears when the template has a class restriction and kind is not
                // 13. It reads the CharacterClasses template row chosen by subType and the current
                // variant.
                if (!(itemInfo.classRestriction == -1 || itemInfo.kind == (byte) 13)) {
                    result = new StringBuffer(String.valueOf(result)).append("\nDành cho: ").append(CharacterClasses.templates[this.subType][CharacterClasses.variant].name).toString();
                }
                int i;
                // Kinds 0, 1, 10 and 11 get stat 6 derived from stat 1 before printing. With
                // stats[1] = 40, statMode 0 gives stat 6 = 40 and stat 1 = 20, while any other
                // mode gives stat 6 = 20 and leaves stat 1 at 40.
                int[] stats = GameData.getBaseStats(this.tier, this.itemId);
                if (itemInfo.kind < (byte) 2 || itemInfo.kind == (byte) 10 || itemInfo.kind == (byte) 11) {
                    if (statMode == (byte) 0) {
                        stats[6] = stats[1];
                        stats[1] = stats[1] / 2;
                    } else {
                        stats[6] = stats[1] >> 1;
                    }
                }
                // The same kind-indexed mask as in getInfo decides which base stats appear.
                for (i = 0; i < 10; i++) {
                    if (this.statMask[itemInfo.kind][i]) {
                        result = new StringBuffer(String.valueOf(result)).append("\n").append(statNames[i]).append(": ").append(stats[i]).toString();
                    }
                }
            } else {
                // The short path for ids 264 to 267, matching getInfo. The time-limit line below
                // still applies to these ids.
                result = new StringBuffer(String.valueOf(result)).append(itemInfo.name).toString();
                result = new StringBuffer(String.valueOf(result)).append("\nTấn công tăng: ").append(itemInfo.bonusPercents[0]).append("%").toString();
                result = new StringBuffer(String.valueOf(result)).append("\nThủ tăng: ").append(itemInfo.bonusPercents[1]).append("%").toString();
                result = new StringBuffer(String.valueOf(result)).append("\nHP tăng: ").append(itemInfo.bonusPercents[2]).toString();
                result = new StringBuffer(String.valueOf(result)).append("\nMP tăng: ").append(itemInfo.bonusPercents[3]).toString();
            }
            // The template's time limit is printed in minutes for every category 3 item.
            if (itemInfo.timeLimit > 0) {
                result = new StringBuffer(String.valueOf(result)).append("\nThời hạn: ").append(itemInfo.timeLimit).append(" Phút.").toString();
            }
        }
        // Only a category 4 book continues. Everything else returns the text built so far.
        if (this.category != (byte) 4 || !this.isBook) {
            return result;
        }
        // The book text replaces result, starting from the slot entry chosen by typeIndex.
        result = new StringBuffer().append(Inventory.slots[this.typeIndex].name).toString();
        result = new StringBuffer(String.valueOf(result)).append("\nGiá: ").append(Game.formatMoney(Inventory.slots[this.typeIndex].price)).append("$").toString();
        // An effectValue of 80 or more prints a stat increase, 0 and -1 each print a fixed
        // sentence, and values from 1 to 79 or below -1 add no effect line.
        if (Inventory.slots[this.typeIndex].effectValue >= 80) {
            result = new StringBuffer(String.valueOf(result)).append("\nTăng ").append(Inventory.slots[this.typeIndex].effectValue).append(" ").append(Inventory.slots[this.typeIndex].statName).toString();
        } else if (Inventory.slots[this.typeIndex].effectValue == 0) {
            result = new StringBuffer(String.valueOf(result)).append("\nKhăn đeo dùng khi đánh nhau.").toString();
        } else if (Inventory.slots[this.typeIndex].effectValue == -1) {
            result = new StringBuffer(String.valueOf(result)).append("\nDịch chuyển tức thời về làng.").toString();
        }
        // The owned count combines the player's counter for this slot with a storage quantity.
        int tempCount = Game.screen.player.counters[this.typeIndex];
        short bagCount = (short) 0;
        // When several storage entries share this typeIndex, the last one found sets bagCount.
        for (int idx = 0; idx < Storage.getInstance().items.size(); idx++) {
            Item data = (Item) Storage.getInstance().items.elementAt(idx);
            if (data.typeIndex == this.typeIndex) {
                bagCount = data.quantity;
            }
        }
        // With nothing in storage only the counter is shown. Otherwise both are shown, as in "5+20
        // cái".
        if (bagCount == 0) {
            result = new StringBuffer(String.valueOf(result)).append("\nĐang có: ").append(tempCount).append(" cái.").toString();
        } else {
            result = new StringBuffer(String.valueOf(result)).append("\nĐang có: ").append(tempCount).append("+").append(bagCount).append(" cái.").toString();
        }
        // The combined count reaching 999 adds the "(tối đa)" line. For example, 980 plus 19 gives
        // exactly 999, which adds it.
        if (tempCount + bagCount < 999) {
            return result;
        }
        return new StringBuffer(String.valueOf(result)).append("\n(tối đa)").toString();
    }

    /**
     * Builds the listing text for an item a player sells. There is no category check, lock line,
     * armour line or time line, and durability and masked stats are always printed. statValues
     * must therefore be non-null and hold at least ten entries.
     */
    public final String getSellInfo() {
        System.out.println("THONG TIN ITEM USER SELL");
        String result = "";
        String[] armorTypes = new String[]{"Giáp nhẹ", "Giáp nặng", "Giáp vải", "Giáp nặng", "Giáp nhẹ"};
        String[] stateDesc = new String[]{"Giảm st vật: ", "Giảm st ma: ", "Giảm st vật: ", "Tăng tc: ", "Bỏ qua pt: ", "Phản st: "};
        String[] tierDesc = new String[]{"", "nhất phẩm", "nhị phẩm", "tam phẩm", "tứ phẩm", "ngũ phẩm"};
        String[] elementTypes = new String[]{"hệ thuỷ", "hệ mộc", "hệ hoả", "hệ thổ", "hệ kim"};
        String[] elDesc = new String[]{"ma pháp", "vật lý", ""};
        String plusInfo = "";
        ItemInfo itemInfo = GameData.getItemInfo(this.itemId);
        if (this.plusLevel > (short) 0) {
            plusInfo = new StringBuffer(String.valueOf(plusInfo)).append(" +").append(this.plusLevel).toString();
        }
        // The title is built the same way as in getInfo, with the same table ranges for
        // materialType, affixTier and elementType.
        String titleFull = new StringBuffer(String.valueOf(plusInfo)).append(" ").append(elDesc[this.materialType]).toString();
        if (this.affixTier >= (byte) 0) {
            titleFull = new StringBuffer(String.valueOf(titleFull)).append(" ").append(tierDesc[this.affixTier]).toString();
        }
        if (this.elementType >= (byte) 0) {
            titleFull = new StringBuffer(String.valueOf(titleFull)).append(" ").append(elementTypes[this.elementType]).toString();
        }
        String titleKey = new StringBuffer(String.valueOf(itemInfo.name)).append(titleFull).toString();
        result = new StringBuffer(String.valueOf(result)).append(wrapText(titleKey, new StringBuffer("`").append(this.lineIndent).toString())).toString();
        if (!this.creator.equals("")) {
            result = new StringBuffer(String.valueOf(result)).append("\n").append(this.creator.toUpperCase()).append(" tạo").toString();
        }
        if (this.levelReq != -1) {
            result = new StringBuffer(String.valueOf(result)).append("\nYêu cầu lv: ").append(this.levelReq).toString();
        }
        result = new StringBuffer(String.valueOf(result)).append("\nĐộ bền: ").append(this.durability).toString();
        // subType labels the class here ("Dòng"), using the CharacterClasses template for the
        // current variant rather than GameData.subTypeNames.
        if (this.subType != (byte) -1) {
            result = new StringBuffer(String.valueOf(result)).append("\nDòng: ").append(CharacterClasses.templates[this.subType][CharacterClasses.variant].name).toString();
        }
        short[] str = this.statValues;
        for (int i = 0; i < 10; i++) {
            if (this.statMask[itemInfo.kind][i]) {
                result = new StringBuffer(String.valueOf(result)).append("\n").append(statNames[i]).append(": ").append(str[i]).toString();
            }
        }
        if (this.combatStats != null) {
            for (int i = 0; i < this.combatStats.length; i++) {
                if (this.combatStats[i] > (short) 0) {
                    String cStat = new StringBuffer(String.valueOf(GameData.combatStatLabels[i])).append(": ").append(this.combatStats[i]).append(i <= 3 ? "Điểm" : "%").toString();
                    result = new StringBuffer(String.valueOf(result)).append(wrapText(cStat, "~")).toString();
                }
            }
        }
        if (this.reductions != null) {
            for (int i = 0; i < this.reductions.length; i++) {
                if (this.reductions[i] > (short) 0) {
                    result = new StringBuffer(String.valueOf(result)).append(wrapText(new StringBuffer(String.valueOf(stateDesc[i])).append(": ").append(this.reductions[i]).append("%").toString(), new StringBuffer("!").append(this.bonusMode == (byte) 1 ? (byte) 2 : (byte) 1).toString())).toString();
                }
            }
        }
        // As in getInfo, an exception in these loops is ignored, and the rest of the bonus,
        // resistance and enhancement lines are skipped.
        try {
            for (int i = 0; i < this.bonuses.length; i++) {
                if (this.bonuses[i] > (byte) 0) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.bonusLabels[i]).append(this.bonuses[i] * (i < 2 ? 1000 : 1)).append(i < 2 ? "" : i < 6 ? "" : "%").toString();
                }
            }
            for (int i = 0; i < this.resistances.length; i++) {
                if (this.resistances[i] > (byte) 0) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(GameData.resistanceLabels[i]).append(this.resistances[i]).append("%").toString();
                }
            }
            for (int i = 0; i < this.enhancements.length; i++) {
                if (this.enhancements[i] > (byte) 0) {
                    result = new StringBuffer(String.valueOf(result)).append("\n").append(Formulas.enhancementLabels[this.subType][i]).append("+").append(this.enhancements[i]).toString();
                }
            }
        } catch (Exception e) {
        }
        // The asking price is placed last, on its own line after the label, and only when above
        // zero.
        if (this.sellPrice > 0) {
            result = new StringBuffer(String.valueOf(result)).append("\nGiá bán: \n").append(Game.formatMoney(this.sellPrice)).append(" ~").toString();
        }
        return result;
    }

    /**
     * Draws the template icon at the given point. Items above plus 12 also get a glow box that
     * steps its animation on every call.
     */
    public final void draw(Graphics g, int x, int y) {
        GameData.drawIcon(g, GameData.getItemInfo(this.itemId).iconId, x, y, 3);
        if (this.plusLevel > (short) 12) {
            // Animated glow frame for highly upgraded items
            GameData.drawGlow(g, x - 9, y - 9, 17, 17, this.spinFrame, spinColors[this.plusLevel - 13], 16516369);
            // The frame advances by 3 per call and returns to 0 once past 68. For example, 66
            // becomes 69, which resets to 0, so the draw after that starts the cycle again.
            this.spinFrame += 3;
            if (this.spinFrame > 68) {
                this.spinFrame = 0;
            }
        }
    }
}
