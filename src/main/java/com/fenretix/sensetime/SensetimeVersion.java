/*
 * Maps each supported SDK flavor to its callback interface, its SDK API class and its
 * BaseSensetime implementation. The two SDK classes are resolved by name when the enum is first
 * loaded.
 */
package com.fenretix.sensetime;

public enum SensetimeVersion {
    OFFLINE_V110("com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener", "com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi", SensetimeOffline110.class),
    ONLINE_V241("com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener", "com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi", SensetimeOnline241.class),
    ONLINE_V260("com.sensetime.senseid.sdk.liveness.silent.OnAdvancedLivenessListener", "com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi", SensetimeOnline260.class);

    /**
     * Returns null for a null or unknown name, because valueOf throws and the exception is caught.
     */
    public static SensetimeVersion flavorToEnum(String flavor) {
        SensetimeVersion sensetimeVersion;
        try {
            sensetimeVersion = SensetimeVersion.valueOf(flavor);
        } catch (Exception e) {
            e.printStackTrace();
            sensetimeVersion = null;
        }
        return sensetimeVersion;
    }

    private Class<?> callbackClass;
    private Class<?> sdkTargetClass;

    /**
     * Always set, unlike the two SDK classes, because it is a direct class reference rather than a
     * name lookup.
     */
    private final Class<? extends BaseSensetime> impl;


    /**
     * A class missing from the classpath is printed and leaves its field null. getCallbackClass or
     * getSdkTargetClass can then return null, while enum loading still succeeds.
     */
    SensetimeVersion(String callbackClassName, String sdkTargetClassName, Class<? extends BaseSensetime> impl) {
        this.impl = impl;
        try {
            this.callbackClass = Class.forName(callbackClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            this.sdkTargetClass = Class.forName(sdkTargetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Class<?> getCallbackClass() {
        return callbackClass;
    }

    public Class<? extends BaseSensetime> getImpl() {
        return impl;
    }

    public Class<?> getSdkTargetClass() {
        return sdkTargetClass;
    }

}
