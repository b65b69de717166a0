package unnamed;

/**
 * Broadcast actions sent through LocalBroadcastManager after a With changes. Both make the With
 * list (WithActions) reload; neither is one that WithManageFragment listens to.
 */
public class ActionConstants {

	public static final String ACTION_REFRESH_WITH_LIST = WithChatService.REFRESH_ACTION;

	public static final String ACTION_WITH_CHANGED = WithChatService.REFRESH_ACTION;
}
