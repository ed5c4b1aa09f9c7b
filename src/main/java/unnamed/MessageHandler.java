package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The program's handler for what the server sends: the game thread hands it each packet that
 * NetworkManager received, and it starts the screens and actions that the message is for.
 */
final class MessageHandler {

    static void handle(Packet packet) throws IOException {
        DataInputStream in = packet.reader();
        switch (packet.type) {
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
        // ---- more messages
        default:
            System.out.println("unhandled message " + packet.type);
        }
    }

    /**
     * The login answer: the payment code ("-1" = none), the account, then the player: id, name,
     * class, level, hp, x, y.
     */
    private static void login(DataInputStream in) throws IOException {
        String code = in.readUTF();
        String account = in.readUTF();
        GameScreen screen = new GameScreen();
        Player2 player = new Player2();
        player.id = in.readShort();
        player.name = in.readUTF();
        player.characterType = in.readByte();
        player.level = in.readByte();
        player.energy = in.readInt();
        player.x = in.readShort();
        player.y = in.readShort();
        player.init();
        screen.player = player;
        Game.screen = screen;
        Game.closeDialog();
        new LoginAction(screen, code, account).perform();
    }

    /** A server list to offer: count, then per entry name, port, host. */
    private static void serverList(DataInputStream in) throws IOException {
        int n = in.readByte();
        String[] names = new String[n];
        short[] levels = new short[n];
        String[] infos = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = in.readUTF();
            levels[i] = in.readShort();
            infos[i] = in.readUTF();
        }
        Game.showConfirm("Cập nhật danh sách máy chủ?", new SaveServerListAction(Game.screen, names, levels, infos));
    }
}
