package ramotion.com.expandingcollection;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "ramotion.com.expandingcollection";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.9.0";
    public static final String LIBRARY_PACKAGE_NAME = "ramotion.com.expandingcollection";
}
