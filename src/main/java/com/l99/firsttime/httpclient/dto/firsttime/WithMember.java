/*
 * Maps one member of a group to table t_with_member through the afinal SQLite mapper, and is also
 * Serializable. Each row has its own primary key id, the group link in withId (column t_withId,
 * exposed as WITH_ID for queries) and the member's account id, avatar path, name and number.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "t_with_member")
public class WithMember implements Serializable {
    @Transient
    private static final long serialVersionUID = -5068392371042957340L;

    @Transient
    public static final String WITH_ID = "t_withId";
    @Id(column = "id")
    public int id;

    @Property(column = WITH_ID)
    public long withId;

    /**
     * @Fields accountId :用户id
     */
    @Property(column = "t_accountId")
    public long accountId;

    /**
     * @Fields path :头像的路径
     */
    @Property(column = "t_path")
    public String path;

    /**
     * @Fields name : 用户姓名
     */
    @Property(column = "t_name")
    public String name;

    /**
     * @Fields longNo :用户编号
     */
    @Property(column = "t_longNo")
    public long longNo;

    /**
     * Declared explicitly because the three-argument constructor below would otherwise remove
     * Java's implicit no-argument one.
     */
    public WithMember() {

    }

    /**
     * Sets only account id, path and name; id, withId and longNo stay 0, so the member has no
     * group link until setWithId is called.
     */
    public WithMember(long accountId, String path, String name) {
        super();
        this.accountId = accountId;
        this.path = path;
        this.name = name;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLongNo() {
        return longNo;
    }

    public void setLongNo(long longNo) {
        this.longNo = longNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getWithId() {
        return withId;
    }

    public void setWithId(long withId) {
        this.withId = withId;
    }

    @Override
    public String toString() {
        return "WithMember [id=" + id + ", accountId=" + accountId + ", path=" + path + ", name=" + name + ", longNo=" + longNo + ", withId=" + withId
                + "]";
    }

}
