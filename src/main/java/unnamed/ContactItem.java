/*
 * Mutable contact entry holding a name, its full pinyin spelling, an avatar URL and an integer
 * user id, with plain getters and setters.
 */
package unnamed;

public class ContactItem {
	private String name;
	private String namePinyin;// 姓名全拼
	private String headURL;
	private int userid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadURL() {
		return headURL;
	}

	public void setHeadURL(String headURL) {
		this.headURL = headURL;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * These accessors use the name_pinyin spelling but read and write namePinyin.
	 */
	public String getName_pinyin() {
		return namePinyin;
	}

	public void setName_pinyin(String name_pinyin) {
		this.namePinyin = name_pinyin;
	}

}
