/*
 * Immutable, serializable record of a linked user account: every field is public, final and set
 * once by the single constructor, in the same order as the parameters.
 */
package unnamed;

import java.io.Serializable;

public class ConsumerAccount implements Serializable {
	private static final long serialVersionUID = -7058404987508864334L;
	public final long consumer_id;
	public final long account_id;
	/** 用户id */
	public final String usercode;
	/** 用户昵称 */
	public final String username;
	/** 用户头像 */
	public final String userhead;
	/** 个人主页 */
	public final String userlink;
	/** 性别 */
	public final int usergender;
	/** 供应商 */
	public final String provider;
	/** token是否过期 */
	public final boolean expire;

	public ConsumerAccount(long consumer_id, long account_id, String usercode, String username, String userhead,
			String userlink, int usergender, String provider, boolean expire) {
		super();
		this.consumer_id = consumer_id;
		this.account_id = account_id;
		this.usercode = usercode;
		this.username = username;
		this.userhead = userhead;
		this.userlink = userlink;
		this.usergender = usergender;
		this.provider = provider;
		// expire is stored as given; nothing here checks or updates it, so an object keeps
		// whatever value it was built with.
		this.expire = expire;
	}

}
