/*
 * Mutable pair of a group name and its list of User entries; both fields stay null until set.
 */
package unnamed;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.List;

public class UserGroup {
    private String groupName;
    
    private List<User> groupChild ;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<User> getGroupChild() {
		return groupChild;
	}

	public void setGroupChild(List<User> groupChild) {
		this.groupChild = groupChild;
	}
}
