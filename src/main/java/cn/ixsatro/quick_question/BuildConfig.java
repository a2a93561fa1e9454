package cn.ixsatro.quick_question;

/**
 * Build constants, written by hand in place of the one the Android build generates.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.ixsatro.quick_question";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.9";
}
