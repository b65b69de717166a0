/*
 * Represents one content item as a row of table t_content, with an Id key plus c_-prefixed columns
 * under the same names Content maps, and adds c_owner. Fields marked Transient, such as photos,
 * audio, video, account, the like fields and topic, are not written to the row. String constants
 * repeat column names for use in queries, and int constants give named values 0 to 2. Four
 * constructors fill different field subsets; the Account form delegates to the twelve-argument one
 * and then sets account. Public fields and getter/setter pairs share the same storage.
 */
package com.l99.firsttime.httpclient.dto.firsttime;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * Implements Serializable with a fixed serialVersionUID, so serialized instances stay readable
 * while the field layout stays compatible.
 */
@Table(name = "t_content")
public class ScanContent implements Serializable {
    /**
     * Marked Transient so the serial version constant is not treated as a column.
     */
    @Transient
    private static final long serialVersionUID = -5222967960823533644L;
    /**
     * Row key, distinct from content_id; the annotation names no column, unlike every Property
     * field below.
     */
    @Id
    public int id;
    @Property(column = "c_id")
    public int content_id;

    /**
     * Repeats the c_id column string from the annotation above; a column rename must update both,
     * or lookups by this constant stop matching.
     */
    @Transient
    public static final String CONTENT_ID = "c_id";

    @Property(column = "c_account_id")
    public long account_id;

    /**
     * The same rule holds for c_account_id: this constant and account_id's annotation must name
     * the same column.
     */
    @Transient
    public static final String ACCOUNTID = "c_account_id";

    @Property(column = "c_type_id")
    public int type_id;

    @Property(column = "c_content")
    public String content;
    /**
     * Transient, because the sqlite mapping can't store a List object.
     */
    @Transient
    public List<Photo> photos = new ArrayList<Photo>();
    /**
     * Audio, video and the photos list above are not stored in the row, so data read back from
     * t_content does not include them unless they are set again.
     */
    @Transient
    public Audio audio;
    @Transient
    public Video video;
    @Property(column = "c_tags")
    public String tags;
    /**
     * Only type_id is persisted; the ContentType object is memory-only.
     */
    @Transient
    public ContentType content_type;
    @Property(column = "c_dashboard_id")
    public int dashboard_id;
    @Property(column = "c_dashboard_data")
    public int dashboard_data;
    @Property(column = "c_dashboard_type")
    public int dashboard_type;
    @Property(column = "c_create_time")
    public String create_time;
    @Property(column = "c_permission_type")
    public int permission_type;

    /**
     * Named values 0, 1 and 2 declared beside data_flag; nothing in this class checks that
     * data_flag holds one of them.
     */
    @Transient
    public static final int FLAG_PRIVATE = 0;
    @Transient
    public static final int FLAG_PUBLIC = 1;
    @Transient
    public static final int FLAG_PERSONAL = 2;

    @Property(column = "c_data_flag")
    public int data_flag;
    @Property(column = "c_client")
    public String client;
    @Property(column = "c_notes_num")
    public int notes_num;
    @Property(column = "c_content_time")
    public String content_time;
    @Property(column = "c_lat")
    public double lat;
    @Property(column = "c_lng")
    public double lng;
    @Property(column = "c_local_name")
    public String local_name;
    /**
     * No constructor sets belongsto or owner; they keep 0 until set directly or through their
     * setters.
     */
    @Property(column = "c_belongsto")
    public int belongsto;
    /**
     * Matches the c_belongsto column name above, under the same keep-in-step rule as the other
     * column constants.
     */
    @Transient
    public static final String BELONGSTO = "c_belongsto";

    /**
     * Author and like data held in memory only: account, like_flag, likeAccount and likeNum are
     * not written to the table, so they carry whatever the caller last set.
     */
    @Transient
    public Account account;
    @Transient
    public boolean like_flag;
    @Transient
    public List<User> likeAccount;
    @Transient
    public int likeNum;
    /**
     * This column has no counterpart in Content's mapping; OWNER below repeats its name.
     */
    @Property(column = "c_owner")
    public long owner;
    @Transient
    public static final String OWNER = "c_owner";

    @Transient
    public Topic topic;

    /**
     * Empty instance for field-by-field filling; photos starts as an empty list, and everything
     * else starts at its default.
     */
    public ScanContent() {
    }

    /**
     * Seventeen-argument form: core columns, attachments, content_type, dashboard fields and
     * notes_num, but no location, content_time, owner or belongsto.
     */
    public ScanContent(int content_id, long account_id, int type_id,
                       String content, List<Photo> images, Audio audio,
                       Video video, String tags, ContentType content_type,
                       int dashboard_id, int dashboard_data, int dashboard_type,
                       String create_time, int permission_type, int data_flag,
                       String client, int notes_num) {
        super();
        this.content_id = content_id;
        this.account_id = account_id;
        this.type_id = type_id;
        this.content = content;
        // Stores the caller's list reference instead of the default empty list; passing null
        // leaves photos null, and later edits to the caller's list appear here.
        this.photos = images;
        this.audio = audio;
        this.video = video;
        this.tags = tags;
        this.content_type = content_type;
        this.dashboard_id = dashboard_id;
        this.dashboard_data = dashboard_data;
        this.dashboard_type = dashboard_type;
        this.create_time = create_time;
        this.permission_type = permission_type;
        this.data_flag = data_flag;
        this.client = client;
        this.notes_num = notes_num;
    }

    /**
     * Twenty-one-argument form: the seventeen-argument set plus content_time, lat, lng and
     * local_name.
     */
    public ScanContent(int content_id, long account_id, int type_id,
                       String content, List<Photo> images, Audio audio,
                       Video video, String tags, ContentType content_type,
                       int dashboard_id, int dashboard_data, int dashboard_type,
                       String create_time, int permission_type, int data_flag,
                       String client, String content_time, double lat, double lng,
                       String local_name, int notes_num) {
        super();
        this.content_id = content_id;
        this.account_id = account_id;
        this.type_id = type_id;
        this.content = content;
        this.photos = images;
        this.audio = audio;
        this.video = video;
        this.tags = tags;
        this.content_type = content_type;
        this.dashboard_id = dashboard_id;
        this.dashboard_data = dashboard_data;
        this.dashboard_type = dashboard_type;
        this.create_time = create_time;
        this.permission_type = permission_type;
        this.data_flag = data_flag;
        this.client = client;

        this.content_time = content_time;
        this.lat = lat;
        this.lng = lng;
        this.local_name = local_name;
        this.notes_num = notes_num;
    }

    /**
     * Twelve-argument form without content_type, dashboard fields, notes_num or location, which
     * stay 0 or null; the Account constructor below builds on it.
     */
    public ScanContent(int content_id, long account_id, int type_id,
                       String content, List<Photo> images, Audio audio,
                       Video video, String tags, String create_time,
                       int permission_type, int data_flag, String client) {
        super();
        this.content_id = content_id;
        this.account_id = account_id;
        this.type_id = type_id;
        this.content = content;
        this.photos = images;
        this.audio = audio;
        this.video = video;
        this.tags = tags;
        this.create_time = create_time;
        this.permission_type = permission_type;
        this.data_flag = data_flag;
        this.client = client;
    }

    /**
     * Runs the twelve-argument constructor first, because this(...) must be the first statement,
     * then attaches the transient account.
     */
    public ScanContent(int content_id, long account_id, int type_id,
                       String content, List<Photo> images, Audio audio,
                       Video video, String tags, String create_time,
                       int permission_type, int data_flag, String client, Account account) {

        this(content_id, account_id, type_id, content, images, audio, video,
                tags, create_time, permission_type, data_flag, client);
        this.account = account;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public long getAccount_id() {
        return account_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getDashboard_id() {
        return dashboard_id;
    }

    public void setDashboard_id(int dashboard_id) {
        this.dashboard_id = dashboard_id;
    }

    public int getDashboard_data() {
        return dashboard_data;
    }

    public void setDashboard_data(int dashboard_data) {
        this.dashboard_data = dashboard_data;
    }

    public int getDashboard_type() {
        return dashboard_type;
    }

    public void setDashboard_type(int dashboard_type) {
        this.dashboard_type = dashboard_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getPermission_type() {
        return permission_type;
    }

    public void setPermission_type(int permission_type) {
        this.permission_type = permission_type;
    }

    public int getData_flag() {
        return data_flag;
    }

    public void setData_flag(int data_flag) {
        this.data_flag = data_flag;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getContent_time() {
        return content_time;
    }

    public void setContent_time(String content_time) {
        this.content_time = content_time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public int getNotes_num() {
        return notes_num;
    }

    public void setNotes_num(int notes_num) {
        this.notes_num = notes_num;
    }

    public int getBelongsto() {
        return belongsto;
    }

    public void setBelongsto(int belongsto) {
        this.belongsto = belongsto;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the likeAccount
     */
    public List<User> getLikeAccount() {
        // Returns the stored list itself, so a caller adding or removing users changes this
        // object's likeAccount.
        return likeAccount;
    }

    /**
     * @param likeAccount the likeAccount to set
     */
    public void setLikeAccount(List<User> likeAccount) {
        // Keeps the given reference as is; a null argument is accepted and leaves likeAccount
        // null.
        this.likeAccount = likeAccount;
    }

    /**
     * @return the like_flag
     */
    public boolean isLike_flag() {
        return like_flag;
    }

    /**
     * @param like_flag the like_flag to set
     */
    public void setLike_flag(boolean like_flag) {
        this.like_flag = like_flag;
    }

    /**
     * @return the topic
     */
    public Topic getTopic() {
        return topic;
    }

    /**
     * @param topic the topic to set
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    /**
     * @return the likeNum
     */
    public int getLikeNum() {
        // likeNum is kept independently of likeAccount, so setting one does not update the other;
        // three users in the list can coexist with likeNum 0.
        return likeNum;
    }

    /**
     * @param likeNum the likeNum to set
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }


}
