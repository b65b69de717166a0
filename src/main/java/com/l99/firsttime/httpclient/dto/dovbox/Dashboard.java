/*
 * Holds one dashboard entry with its text, reblog, photo, video, dialog and source fields, and
 * also serves as a hub for listener callbacks. Listeners for publish results, deletion, changes
 * and progress clicks live in static WeakHashMaps, so every Dashboard instance reads and writes
 * the same registries, and a listener drops out once nothing else holds it strongly. Callers
 * register through an add method, naming the id, Dashboard or class name to watch, and later fire
 * the matching on method on any instance. That method calls back each listener whose registered
 * value matches. Equality and hashing combine dashboard_id with local_dashboard_id.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import com.l99.firsttime.business.interfaces.IProgressListener;
import com.l99.firsttime.business.interfaces.IPublishResultListener;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.PhotoInfo;

public class Dashboard implements Serializable {
	
	private static final long serialVersionUID = 5813855887678776340L;
	
	public static int MAX_IMAGE_NUM = 20;
	public static int MAX_PHOTO_NUM = 12;
	
	public String topicName;
	
	public boolean reblog_content_clean;
	
	public boolean dialog_content_clean;
	/** 动迹正文是否清空 */
	public boolean dashboard_content_clean; 
	//添加是否发送失败的标志位
	public boolean isSendFailed = false;
	public boolean isUploading;
    
	/**
	 * Leaves every field at its Java default, so ids are 0, flags are false, and strings, lists
	 * and users are null.
	 */
	public Dashboard() {
		
	}
	
	/**
	 * Assigns each argument to the field of the same name, storing lists and user objects by
	 * reference. It does not set local_dashboard_id, topicName, the three clean flags,
	 * isSendFailed or isUploading, so those keep their defaults and equals sees local_dashboard_id
	 * as 0.
	 */
	public Dashboard(long dashboard_id,long account_id,long parent_id,long parent_dashboard,
			int dashboard_type,long dashboard_data,String dashboard_title,String dashboard_image,String dashboard_content,
			String reblog_image,String reblog_content,int permission_type,String dashboard_time,double lat,double lng,
			String dashboard_tag,String source_client,String source_url,boolean dashboard_flag,boolean reblog_flag,boolean zt_flag,
			boolean block_flag,NYXUser account,User parent_account,User source_account,boolean hide_head,boolean like_flag,
			List<String> hrefs,List<NYXUser> at_list,long text_id,long category_id,long author_id,List<String> text_images,
			String text_content,String create_time,int notes_num,boolean readmore_flag,boolean delete_flag,boolean comment_flag,
			boolean anony_flag,long photo_id,String photo_name,String photo_desc,int photo_size,String big_path,int width,int height,
			long array_id,String array_data,String array_image,String array_content,List<PhotoInfo> photos,long dialog_id,long comment_id
			,String dialog_image,String dialog_content,String dialogue_image,String dialogue_content,int targetType,long targetId,long source_id,
			long source_dashboard,String load_more,long rebolg_level,List<String> dashboard_hrefs,long dashboard_image_width,
			long dashboard_image_height,List<String> reblog_hrefs,long reblog_image_width,long reblog_image_height,
			String source_content,String source_image,List<String> source_hrefs,long source_image_width,long source_image_height,
			User reply_account,String text_title,long video_id,String video_name,String video_desc,String video_file,String video_url,
			String video_logo,boolean video_flag,int video_parent,int video_parent_user,int collect_num,Village village,
			boolean collect_flag,long content_id) {
		this.text_title = text_title;

		this.dashboard_id = dashboard_id;
		this.account_id = account_id;
		this.parent_id = parent_id;
		this.parent_dashboard = parent_dashboard;
		this.dashboard_type = dashboard_type;
		this.dashboard_data = dashboard_data;
		this.dashboard_title = dashboard_title;
		this.dashboard_image = dashboard_image;
		this.dashboard_content = dashboard_content;
		this.reblog_image = reblog_image;
		this.reblog_content = reblog_content;
		this.permission_type = permission_type;
		this.dashboard_time = dashboard_time;
		this.lat = lat;
		this.lng = lng;
		this.dashboard_tag = dashboard_tag;
		this.source_client = source_client;
		this.source_url = source_url;
		this.dashboard_flag = dashboard_flag;
		// The parameter reblog_flag is stored in the field spelled rebolg_flag.
		this.rebolg_flag = reblog_flag;
		this.zt_flag = zt_flag;
		this.block_flag = block_flag;
		this.account = account;
		this.parent_account = parent_account;
		this.source_account = source_account;
		this.hide_head = hide_head;
		this.like_flag = like_flag;
		this.hrefs = hrefs;
		this.at_list = at_list;
		this.text_id = text_id;
		this.category_id = category_id;
		this.author_id = author_id;
		this.text_images = text_images;
		this.text_content = text_content;
		this.create_time = create_time;
		this.notes_num = notes_num;
		this.readmore_flag = readmore_flag;
		this.delete_flag = delete_flag;
		this.comment_flag = comment_flag;
		this.anony_flag = anony_flag;
		this.photo_id = photo_id;
		this.photo_name = photo_name;
		this.photo_desc = photo_desc;
		this.photo_size = photo_size;
		this.big_path = big_path;
		this.width = width;
		this.height = height;
		this.array_id = array_id;
		this.array_data = array_data;
		this.array_image = array_image;
		this.array_content = array_content;
		this.photos = photos;
		this.dialog_id = dialog_id;
		this.comment_id = comment_id;
		this.dialog_image = dialog_image;
		this.dialog_content = dialog_content;
		this.dialogue_image = dialogue_image;
		this.dialogue_content = dialogue_content;
		this.targetType = targetType;
		this.targetId = targetId;
		this.source_id = source_id;
		this.source_dashboard = source_dashboard;
		this.load_more = load_more;
		this.rebolg_level = rebolg_level;
		this.dashboard_hrefs = dashboard_hrefs;
		this.dashboard_image_width = dashboard_image_width;
		this.dashboard_image_height = dashboard_image_height;
		this.reblog_hrefs = reblog_hrefs;
		this.reblog_image_width = reblog_image_width;
		this.reblog_image_height = reblog_image_height;
		this.source_content = source_content;
		this.source_image = source_image;
		this.source_hrefs = source_hrefs;
		this.source_image_width = source_image_width;
		this.source_image_height = source_image_height;
		this.reply_account = reply_account;
		this.video_id = video_id;
		this.video_name = video_name;
		this.video_desc = video_desc;
		this.video_file = video_file;
		this.video_url = video_url;
		this.video_logo = video_logo;
		this.video_flag = video_flag;
		this.video_parent = video_parent;
		this.video_parent_user = video_parent_user;
		this.collect_num = collect_num;
		this.collect_flag = collect_flag;
		this.village = village;
		this.content_id = content_id;
	}
	
	public long dashboard_id;
	/**
	 * Neither constructor sets this, so it stays 0 until code assigns it; it takes part in equals,
	 * hashCode and delete-listener matching alongside dashboard_id.
	 */
	public long local_dashboard_id;
	
	/**
	 * Maps each publish listener to the id it waits on. Because it is static, all Dashboard
	 * instances share it and it is not part of serialized state.
	 */
	private static transient WeakHashMap<IPublishResultListener, Long> mPublishSuccessL;
	/**
	 * Calls onPublishResultSuccess(id, true_id) on every listener registered for id, and returns
	 * at once when the map is missing or empty. For example, a listener added with id 42 receives
	 * (42, true_id), while one added with 43 is skipped.
	 */
	public void onPublishResultSuccess(final long id, final long true_id) {
		if(mPublishSuccessL == null || mPublishSuccessL.isEmpty()) return;
		for(Map.Entry<IPublishResultListener, Long> l : mPublishSuccessL.entrySet()) {
			// The Long value is unboxed, so the comparison is numeric rather than by reference.
			if(l.getValue() == id && l.getKey() != null) {
				l.getKey().onPublishResultSuccess(id, true_id);
			}
		}
	}
	/**
	 * Uses the same lookup as the success path, but passes only the id to onPublishResultFailed.
	 */
	public void onPublishResultFailed(final long id) {
		if(mPublishSuccessL == null || mPublishSuccessL.isEmpty()) return;
		for(Map.Entry<IPublishResultListener, Long> l : mPublishSuccessL.entrySet()) {
			if(l.getValue() == id && l.getKey() != null) {
				l.getKey().onPublishResultFailed(id);
			}
		}
	}
	/**
	 * Creates the map on first use. A listener is added only if no listener is registered for that
	 * id yet, so a second listener for the same id is ignored. Registering an existing listener
	 * for a new id replaces its old id.
	 */
	public void addPublishListener(IPublishResultListener l, long id) {
		if(mPublishSuccessL == null) {
			mPublishSuccessL = new WeakHashMap<>();
		}
		if(!mPublishSuccessL.containsValue(id)) {
			mPublishSuccessL.put(l, id);
		}
	}
	
	/** 这个监听器是使用在动迹删除的情况下 */
	public interface IDeleteDashboardListener {
		void deleteDashboard(Dashboard data);
	}
	/**
	 * Maps each delete listener to the Dashboard it watches; it is static, so all instances share
	 * it.
	 */
	private static transient WeakHashMap<IDeleteDashboardListener, Dashboard> mDeleteDashboardL;
	/**
	 * Skips the put when any listener already watches a Dashboard equal to data, judged by both
	 * ids; otherwise the listener is added or moved to data.
	 */
	public void addOnDeleteDashboard(IDeleteDashboardListener l, Dashboard data) {
		if(mDeleteDashboardL == null) {
			mDeleteDashboardL = new WeakHashMap<>();
		}
		if(!mDeleteDashboardL.containsValue(data)) {
			mDeleteDashboardL.put(l, data);
		}
	}
	/**
	 * Notifies every delete listener whose watched entry matches data, and returns at once when
	 * none are registered.
	 */
	public void onDeleteDashboard(Dashboard data) {
		if(mDeleteDashboardL == null || mDeleteDashboardL.isEmpty()) return;
		for(Map.Entry<IDeleteDashboardListener, Dashboard> l : mDeleteDashboardL.entrySet()) {
			// A registered entry matches when its non-zero local_dashboard_id equals data's, or
			// its non-zero dashboard_id equals data's, since && binds before ||. For example, a
			// registered entry with dashboard_id 0 and local 5 matches data with local 5, while
			// one with both ids 0 never matches.
			if(l.getValue() != null && (l.getValue().local_dashboard_id != 0 && l.getValue().local_dashboard_id == data.local_dashboard_id 
					|| l.getValue().dashboard_id != 0 && l.getValue().dashboard_id == data.dashboard_id)) {
				if(l.getKey() != null) {
					l.getKey().deleteDashboard(data);
				}
			}
		}
	}
	public interface IDashboardChangeListener {
		void changeDashboard(Dashboard data);
	}
	/**
	 * Maps each change listener to the Dashboard it watches; it is static and shared like the
	 * other registries.
	 */
	private static transient WeakHashMap<IDashboardChangeListener, Dashboard> mChangeDashboardL;
	/**
	 * Adds the listener when it is new, or re-points it when the watched dashboard_id differs from
	 * data's, so each listener tracks one entry at a time. Registering again for the same
	 * dashboard_id keeps the old object.
	 */
	public void addOnDashboardChangeListeren(IDashboardChangeListener l, Dashboard data) {
		if(mChangeDashboardL == null) {
			mChangeDashboardL = new WeakHashMap<>();
		}
		if(!mChangeDashboardL.containsKey(l) || mChangeDashboardL.get(l).dashboard_id != data.dashboard_id) {
			mChangeDashboardL.put(l, data);
		}
	}
	/**
	 * Notifies each change listener that watches the same dashboard_id as data.
	 */
	public void onDashboardChange(Dashboard data) {
		if(mChangeDashboardL == null || mChangeDashboardL.isEmpty()) return;
		for(Map.Entry<IDashboardChangeListener, Dashboard> l : mChangeDashboardL.entrySet()) {
			// This matches on dashboard_id alone and ignores local_dashboard_id, so any two
			// entries whose dashboard_id is 0 match each other.
			if(l.getValue() != null && l.getValue().dashboard_id == data.dashboard_id) {
				if(l.getKey() != null) {
					l.getKey().changeDashboard(data);
				}
			}
		}
	}
	
	
	public long account_id;
	public long parent_id;
	public long parent_dashboard;
	public long video_id;
	
	public long photo_id;
	public long array_id;
	
	public int dashboard_type;
	public long dashboard_data;
	
	public String dashboard_title;
	public String dashboard_image;
	public String dashboard_content;
	public String reblog_image;
	public String reblog_content;
	
	public String create_time;
	
	public boolean video_flag;
	
	public int collect_num;
	public boolean collect_flag;
	public int permission_type;
	public String dashboard_time;
	public int notes_num;
	public double lat;
	public double lng;
	public String dashboard_tag;
	public String source_client;
	public String source_url;
	
	public boolean dashboard_flag;
	public boolean rebolg_flag;
	public boolean zt_flag;
	public boolean block_flag;
	
	public Village village;
	
	public NYXUser account;
	public User parent_account;
	public User source_account;
	
	public boolean hide_head;
	public boolean like_flag;
	public List<String> hrefs;
	public List<NYXUser> at_list;
	
	public long text_id;
	
	public long content_id;
	
	public long category_id;
	public long author_id;
	public List<String> text_images;
	public String text_content;
	
	public boolean readmore_flag;

	public boolean comment_flag;
	public boolean delete_flag;
	public boolean anony_flag;
	
	public String photo_name;
	public String photo_desc;
	public int photo_size;
	public String big_path;
	public int width;
	public int height;
	
	public String array_data;
	public String array_image;
	public String array_content;
	
	public List<PhotoInfo> photos;
	
	public long dialog_id;
	public long comment_id;
    
	public long source_id;
	public long source_dashboard;
	
	public String dialog_image;
	public String dialog_content;

	public List<String> dashboard_hrefs;
	public long dashboard_image_width;
	public long dashboard_image_height;
	
	public List<String> reblog_hrefs;
	public long reblog_image_width;
	public long reblog_image_height;
	
	public String source_content;
	public String source_image;
	public List<String> source_hrefs;
	public long source_image_width;
	public long source_image_height;
	
	public String dialogue_image;
	public String dialogue_content;
	public int targetType;
	public long targetId;
    public String text_title;
	public String load_more;
	public long rebolg_level;
	
	public User reply_account;
	
	public String video_name;
	public String video_desc;
	public String video_file;
	public String video_url;
	public String video_logo;
	
	public int video_parent;
	public int video_parent_user;

	/**
	 * Maps each progress listener to a class name; it is static like the other registries, and
	 * both methods below guard it with the class lock.
	 */
	private static WeakHashMap<IProgressListener, String> iProgressMap;
	/**
	 * Calls onProgressClicked on every listener registered with a class name equal to className; a
	 * null className or an absent or empty map returns at once.
	 */
	public static synchronized void onProgressClick(String className) {
		if(className == null || iProgressMap == null || iProgressMap.isEmpty()) return;
		for(Map.Entry<IProgressListener, String> l : iProgressMap.entrySet()) {
			if(l.getValue() != null && l.getValue().equals(className)) {
				l.getKey().onProgressClicked();
			}
		}
	}
	public synchronized static void addProgress(IProgressListener l, String className) {
		if(iProgressMap == null) iProgressMap = new WeakHashMap<>();
		// Puts the listener when it is new, or when no listener uses className yet. A known
		// listener asking for an already registered className is left unchanged, even if that name
		// belongs to another listener.
		if(!iProgressMap.containsKey(l) || !iProgressMap.values().contains(className)) {
			iProgressMap.put(l, className);
		}
	}
	
	/**
	 * Two entries are equal only when both dashboard_id and local_dashboard_id match; a null or
	 * non-Dashboard argument gives false.
	 */
	@Override
	public boolean equals(Object another) {
		if(another instanceof Dashboard) {
			return this.dashboard_id == ((Dashboard) another).dashboard_id && this.local_dashboard_id == ((Dashboard) another).local_dashboard_id;
		}
		return false;
	}
	
	/**
	 * The hash is the low 32 bits of dashboard_id + local_dashboard_id. For example, 4294967296 + 3 gives
	 * 3.
	 */
	@Override
	public int hashCode() {
		// Equal entries have the same id sum, so this hash agrees with equals; unequal pairs such
		// as (1, 2) and (2, 1) share a hash.
		return (int) (this.dashboard_id+this.local_dashboard_id);
	}
}
