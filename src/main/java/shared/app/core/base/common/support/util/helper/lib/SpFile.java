package shared.app.core.base.common.support.util.helper.lib;

/**
 * The preference files SpUtils reads and writes.
 */
public enum SpFile {
    /** The logged-in user's data. */
    User("sp_user");

    public final String fileName;

    SpFile(String fileName) {
        this.fileName = fileName;
    }
}
