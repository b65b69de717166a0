/*
 * Counts, per name, how many operations have been sent and how many still await a reply, and
 * writes each change through FileLogger. It does this only while Logger.isDebug() is true. add()
 * raises both counts and delete() lowers only the pending count. Both methods are synchronized on
 * the class, so the shared map and its counters change one call at a time.
 */
package unnamed;

import java.util.HashMap;

public class GroupStats {

    public static final String CREATE_WITH = "create_with";
    public static final String INVITE_WITH = "invite_with";
    public static final String REQUEST_JOIN_WITH = "request_jion_with";
    public static final String EXIT_WITH = "exit_with";
    public static final String KICK_OUT_WITH = "kick_out_with";
    public static final String DAMAGE_WITH = "damage_with";
    public static final String GET_WITH_MEMBERS = "get_with_members";
    public static final String CHANGE_WITH_NAME = "change_with_name";
    public static final String GET_WITH_INFO = "get_with_info";

    private static HashMap<String, StatRecord> records = new HashMap<>();

    public static synchronized void add(String name) {
        if (Logger.isDebug()) {
            StatRecord sr = records.get(name);
            if (sr == null) {
                sr = new StatRecord();
            }
            sr.pending++;
            sr.total++;
            records.put(name, sr);
            FileLogger.logError(name + " SEND:" + sr.pending + "/" + sr.total);
        }
    }

    /**
     * A name that was never added is ignored. Example: add, add, then delete on one name log
     * SEND:1/1, SEND:2/2 and RECV:1/2.
     */
    public static synchronized void delete(String name) {
        if (Logger.isDebug()) {
            StatRecord sr = records.get(name);
            if (sr != null) {
                sr.pending--;
                records.put(name, sr);
                FileLogger.logError(name + " RECV:" + sr.pending + "/" + sr.total);
            }
        }
    }

    private static class StatRecord {
        int total;
        int pending;
    }
}
