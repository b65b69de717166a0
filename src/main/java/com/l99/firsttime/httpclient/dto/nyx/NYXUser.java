/*
 * Adds request, message, contact and status data to UserFull as public fields, and defines
 * identity for collections and sorting. Two instances are equal only when both account_id and
 * long_no match, and hashCode uses the same pair, so the two methods agree in hash-based
 * collections. Ordering, by contrast, looks at account_id alone.
 */
package com.l99.firsttime.httpclient.dto.nyx;

import com.l99.firsttime.httpclient.dto.dovbox.UserFull;

import java.io.Serializable;
import java.util.List;

public class NYXUser extends UserFull implements Serializable,Comparable<NYXUser> {
	private static final long serialVersionUID = -4290766757487595589L;

    /**
	 * 请求id
	 */
	public long request_id;

	/**
	 * 请求发送时间
	 */
	public String create_time;

	/**
	 * 消息内容
	 */
	public String message;

	// 新消息提醒
	public boolean isRead = false;

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	// ******************************------im
	// ------*************************//
	// 分类ID
	public long cat_id;

	public int un_read_count;

	public int un_read_count_org;

	// id
	public long friend_id;

	// 标记
	public int friend_status;

	// 状态
	public int online_status;

	public long last_contact_time;

	// 操作类型
	public int oper_type;

	// 距离
	public int distance;

	public int block;

	public int sign_type;

	public String sign_value;

	public int gender;

	public String muc_message;

	public boolean orga;

	public boolean add;

	public String[] resource;

	public List<Weibo> weibo;

	public NYXUser() {
	};

	/**
	 * Forwards every argument to the UserFull constructor in the same order and appends 0 as its
	 * last argument; the fields declared here keep their defaults.
	 */
	public NYXUser(long account_id, String name, String photo_path,
			long long_no, boolean online, int account_type,
			int relationship, boolean delete, String name_pinyin, String email,
			String mobile_phone, String first_name, String last_name,
			String password, int status, String domain_name, int avatars_id,
			String mobile_photo, String space_name, int follow) {
		super(account_id, name, photo_path, long_no, online, account_type,
				relationship, delete, name_pinyin, email, mobile_phone,
				first_name, last_name, password, status, domain_name,
				avatars_id, mobile_photo, space_name, follow, 0);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds each 64-bit id into 32 bits by XOR of its high and low halves before mixing it in
		// with the prime.
		result = prime * result + (int) (account_id ^ (account_id >>> 32));
		result = prime * result + (int) (long_no ^ (long_no >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a plain NYXUser, even
		// with the same ids.
		if (getClass() != obj.getClass()) {
			return false;
		}
		NYXUser other = (NYXUser) obj;
		if (account_id != other.account_id) {
			return false;
		}
		if (long_no != other.long_no) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(NYXUser another) {
		// Compares instead of subtracting, which avoids overflow on long ids. Two users with equal
		// account_id but different long_no compare as 0 while equals returns false, so a sorted
		// set keeps only one of them.
		if(this.account_id == another.account_id){
			return 0;
		}else if(this.account_id > another.account_id){
			return 1;
		}
		else
			return -1;
	}

}
