/*
 * Keeps message data and related counters in ConfigWrapper as a static key-value cache, committing
 * after every write. Message data is stored as Gson JSON under one key, and cacheMessage keeps a
 * response-status flag and a timestamp alongside it. getMessages parses the JSON back, while the
 * remaining getters return fixed defaults for keys that were never written.
 */
package unnamed;

import com.google.l99gson.Gson;
import com.l99.firsttime.httpclient.dto.dovbox.MessagesResponseData;
import com.l99.firsttime.support.ConfigWrapper;

public class MessageCache {
	public static final String POLL_SERVICE_MESSAGE_KEY="poll_service_message";
	public static final String STATUS_KEY="status";
	
	private static final String MESSAGE_DATA_KEY = "cache_data_message";
	private static final String MESSAGE_NUM_KEY = "cache_data_message_num";
	private static final String MESSAGE_TIME_KEY = "cache_data_message_time";
	private static final String MESSAGE_SWITCH_STATUS_KEY="cache_message_switch_status";
	private static final String MESSAGE_RESPONSE_STATUS_KEY="cache_message_response_status";
	
	/**
	 * Clear all cached data
	 */
	public static void clearMessageCache() {
	    // Resets to response status false, count 0, switch status true and no stored data;
	    // cacheMessage(null) then writes the response status false a second time.
	    setMessageResponseStatus(false);
		setMessagesNum(0);
		setMessagesStatus(true);
		cacheMessage(null);
	}
	
	/**
	 * Synchronized on the class. Null removes the stored JSON and marks the response false without
	 * touching the timestamp; other data marks it true, records the current time and then stores
	 * the JSON.
	 */
	public synchronized static void cacheMessage(MessagesResponseData messageData) {
	    
	    if(null==messageData) {
            setMessageResponseStatus(false);
            ConfigWrapper.put(MESSAGE_DATA_KEY, null);
            ConfigWrapper.commit();
            return;
        }
	    setMessageResponseStatus(true);
	    setCacheTime();
		ConfigWrapper.put(MESSAGE_DATA_KEY, new Gson().toJson(messageData));
		ConfigWrapper.commit();
	}
	
	public static boolean getMessageResponseStatus(){
	    // False when nothing has ever been written.
	    return  ConfigWrapper.get(MESSAGE_RESPONSE_STATUS_KEY, false);
	}
	 public static void setMessageResponseStatus(boolean status){
	     ConfigWrapper.put(MESSAGE_RESPONSE_STATUS_KEY, status);
         ConfigWrapper.commit();
	 }
	
	public static int getMessagesNum() {
	    return ConfigWrapper.get(MESSAGE_NUM_KEY, 0);
	}
	
	public static void setMessagesNum(int number) {
	    ConfigWrapper.put(MESSAGE_NUM_KEY, number);
        ConfigWrapper.commit();
	}
	
	
	
	public static void setMessagesStatus(boolean status){
	    ConfigWrapper.put(MESSAGE_SWITCH_STATUS_KEY, status);
        ConfigWrapper.commit();
	}
	
	public static boolean getMessagesStatus(){
	    // Defaults to true, matching the value clearMessageCache writes.
	    return  ConfigWrapper.get(MESSAGE_SWITCH_STATUS_KEY, true);
	}
	
	public static long getCacheTime() {
	    // 0 until setCacheTime or a non-null cacheMessage has run.
	    return ConfigWrapper.get(MESSAGE_TIME_KEY, 0L);
	}
	
	
	public static void setCacheTime() {
	    ConfigWrapper.put(MESSAGE_TIME_KEY, System.currentTimeMillis());
        ConfigWrapper.commit();
	}
	 
	public static MessagesResponseData getMessages() {
	    MessagesResponseData messageData = null;
		// Returns null when no data is stored; otherwise the JSON is parsed into
		// MessagesResponseData.
		String value = ConfigWrapper.get(MESSAGE_DATA_KEY, null);
		if (null != value) {
		    messageData = new Gson().fromJson(value, MessagesResponseData.class);
		}
		return messageData;
	}
	
    
}
