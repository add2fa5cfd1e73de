package project.app.common.support.base.shared.util.lib.core;

/**
 * Which preference file a LocalStorage uses.
 */
public enum StorageMode {
    Default
}
