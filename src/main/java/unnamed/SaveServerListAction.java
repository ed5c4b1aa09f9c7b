package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class SaveServerListAction implements Action {
   private final String[] names;
   private final short[] ports;
   private final String[] hosts;

   SaveServerListAction(GameScreen screen, String[] names, short[] ports, String[] hosts) {
      this.names = names;
      this.ports = ports;
      this.hosts = hosts;
   }

   public final void perform() {
      Game.activeDialog = null;
      ServerList.getInstance().clear();
      // The static lists are replaced by these arrays before the record is written.
      ServerList.names = this.names;
      ServerList.ports = this.ports;
      ServerList.hosts = this.hosts;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);

      // Persist the server list to the record store
      try {
         // Layout: a count byte, then per entry a UTF name, a short port and a UTF host.
         out.writeByte(this.names.length);

         // ports and hosts must be at least as long as names.
         for(int i = 0; i < this.names.length; ++i) {
            out.writeUTF(this.names[i]);
            out.writeShort(this.ports[i]);
            out.writeUTF(this.hosts[i]);
         }

         RecordStoreData.writeRecord("nqshIP", buffer.toByteArray());
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Runs even when writing the record failed.
      NetworkManager.getInstance().disconnect();
   }
}
