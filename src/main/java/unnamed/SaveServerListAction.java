package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class SaveServerListAction implements Action {
   private final String[] names;
   private final short[] levels;
   private final String[] infos;

   SaveServerListAction(GameScreen screen, String[] names, short[] levels, String[] infos) {
      this.names = names;
      this.levels = levels;
      this.infos = infos;
   }

   public final void perform() {
      Game.activeDialog = null;
      ServerList.getInstance().clear();
      // The static lists are replaced by these arrays before the record is written.
      ServerList.names = this.names;
      ServerList.levels = this.levels;
      ServerList.infos = this.infos;
      String[] nameList = this.names;
      short[] levelList = this.levels;
      String[] infoList = this.infos;
      short[] levelCopy = levelList;
      String[] nameCopy = nameList;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);

      // Persist the server list to the record store
      try {
         // Layout: a count byte, then per entry a UTF name, a short level and a UTF info.
         out.writeByte(nameCopy.length);

         // levels and infos must be at least as long as names.
         for(int i = 0; i < nameCopy.length; ++i) {
            out.writeUTF(nameCopy[i]);
            out.writeShort(levelCopy[i]);
            out.writeUTF(infoList[i]);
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
