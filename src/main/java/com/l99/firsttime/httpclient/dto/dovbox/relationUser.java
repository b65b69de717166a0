/*
 * Serializable entry for a related account from a source, carrying selection and invite flags for
 * list screens and an optional linked NYXUser. equals and hashCode follow the same three cases.
 * With a linked user, they compare by long_no. With token "phone", they compare by token.
 * Otherwise they fall back to object identity.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.io.Serializable;

public class relationUser implements Serializable{

	private static final long serialVersionUID = -5977732954607661196L;

	public final long accountId;
	
	public final long longNo;
	
	public final String source;
	
	public final String sourceToken;
	
	// 选中(多选)
	public boolean isSelected;

	// 是否已经邀请
	public boolean isInvited;
	
	public String name;
	
	public final String headImg;

	public final int gender;
	
	public final boolean isvip;

	public final boolean recommend;
	
	public final long createTime;
	
	public NYXUser user;

	public relationUser(long accountId, long longNo, String source, String sourceToken, String name, String headImg, int gender, boolean isvip,
			boolean recommend, long createTime, NYXUser user) {
		super();
		this.accountId = accountId;
		this.longNo = longNo;
		this.source = source;
		this.sourceToken = sourceToken;
		this.name = name;
		this.headImg = headImg;
		this.gender = gender;
		this.isvip = isvip;
		this.recommend = recommend;
		this.createTime = createTime;
		this.user = user;
	}


	@Override
	public boolean equals(Object o) {
		if (user != null){
			// the other entry may be a contact without a linked user
			return ((relationUser) o).user != null && user.long_no == ((relationUser) o).user.long_no;
		}else if (sourceToken.equals("phone")){
			// Any two unlinked entries whose token is "phone" count as equal, so a HashSet keeps
			// only one of them.
			return sourceToken.equals(((relationUser) o).sourceToken);
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Mirrors the equals cases so equal entries share a hash; long_no is hashed through its
		// decimal string, e.g. 42 becomes "42".hashCode().
		if (user != null){
			return String.valueOf(user.long_no).hashCode();
		}else if ("phone".equals(sourceToken)){
			return sourceToken.hashCode();
		} else {
			return super.hashCode();
		}
	}

}
