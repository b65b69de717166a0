/*
 * Holds a list of User objects; model stays null until setModel is called.
 */
package unnamed;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.List;

/**
 * 返回用户列表。
 */
public class UserListModel {
	List<User> model;

	public List<User> getModel() {
		return model;
	}

	public void setModel(List<User> model) {
		this.model = model;
	}
}
