/*
 * Opens the server list through ServerList's shared instance; the parent action is ignored.
 */
package unnamed;

final class SelectServerAction
implements Action {

    SelectServerAction(ServerMenuAction parent) {
    }

    @Override
    public final void perform()
    {
        ServerList.getInstance().show();
    }
}
