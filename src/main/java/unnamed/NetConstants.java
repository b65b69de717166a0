/*
 * Holds shared network constants: an API version string, a thread count, a maximum count, the json
 * format name, a key string joined with a colon at compile time, and page sizes with a default of
 * 30 inside the 10 to 40 range.
 */
package unnamed;

/**
 * Net constants
 *
 */
public class NetConstants {

    public static final String API_VERSION = "18";
    public static final int THREAD_COUNT = 8;
    public static final int MAX_COUNT = 999;
    public static final String FORMAT_JSON = "json";
    // 默认key
    public static final String SIGN_KEY = "key" + ":" + "YOUR_APP_KEY";
    // 分页的数量
    public static final int MIN_PAGE_SIZE = 10;
    public static final int MAX_PAGE_SIZE = 40;
    public static final int DEFAULT_PAGE_SIZE = 30;
}
