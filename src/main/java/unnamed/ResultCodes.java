/*
 * Integer codes that request handling can compare against. They include application result codes
 * grouped in blocks by leading digits, a 1/0 status pair, an unknown-error marker and the HTTP
 * success status.
 */
package unnamed;

/**
 * Http result code
 *
 */
public final class ResultCodes {
    public static final int CODE_11018 = 11018;
	public static final int CODE_12001 = 12001;
	public static final int CODE_12002 = 12002;
	public static final int CODE_12101 = 12101;
	public static final int CODE_12102 = 12102;
	public static final int CODE_12103 = 12103;
	public static final int CODE_12104 = 12104;
	public static final int CODE_12201 = 12201;
	public static final int CODE_12202 = 12202;
	public static final int CODE_12203 = 12203;
	public static final int CODE_13001 = 13001;
	public static final int CODE_13002 = 13002;
	public static final int CODE_13003 = 13003;
	public static final int CODE_13004 = 13004;
	public static final int CODE_13005 = 13005;
    //手机号已存在
    public static final int CODE_44432 = 44432;

	/**
	 * A separate 1/0 status pair that shares no value with the five-digit codes, HTTP_OK or
	 * CODE_1000, so the sets do not collide.
	 */
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAILURE = 0;

	/**
	 * Declared as byte, unlike the other constants. When compared with an int it widens to -1, so
	 * it still equals an int code of -1.
	 */
	public static final byte ERROR_UNKNOWN        = -1;
    /**
     * The standard HTTP 200 success status, kept apart from the application result codes.
     */
    public static final int HTTP_OK = 200;

    public static final int CODE_1000 = 1000;

    /* ===========BEGIN(通用错误码)================= */
    // 通用失败
    public static final int CODE_10001 = 10001;
    // 下发数据错误
    public static final int CODE_10002 = 10002;
    // 系统级错误
    public static final int CODE_10003 = 10003;
    // 账户被禁用
    public static final int CODE_10004 = 10004;
    // 用户无操作权限
    public static final int CODE_10005 = 10005;
    // 验证不通过
    public static final int CODE_10006 = 10006;
    // 接口调用过于频繁
    public static final int CODE_10007 = 10007;
    // 用户未登录
    public static final int CODE_10008 = 10008;
    /* ===========END(通用错误码)================= */

    /* ===========BEGIN(登录注册)================= */
    //账号或密码错误
    public static final int CODE_11001 = 11001;
    // 手机号码不符合规范
    public static final int CODE_11002 = 11002;
    // 手机号码已被注册
    public static final int CODE_11003 = 11003;
    // 邮箱已被注册
    public static final int CODE_11004 = 11004;
    // 账号已被注册
    public static final int CODE_11005 = 11005;
    // 邀请码不存在
    public static final int CODE_11006 = 11006;
    // 验证码不存在
    public static final int CODE_11011 = 11011;
    // 验证码过期
    public static final int CODE_11012 = 11012;
    // 手机号码已注册
    public static final int CODE_11013 = 11013;
    // 找回密码失败
    public static final int CODE_11014 = 11014;
    // 密码与原密码相同
    public static final int CODE_11015 = 11015;
    // 强制修改密码失败
    public static final int CODE_11016 = 11016;
    // 原密码错误
    public static final int CODE_11017 = 11017;
    /* ===========END(登录注册)================= */
}
