/*
 * Callback that hands an implementer the updated UserFull object whenever the user info changes.
 */
package com.l99.firsttime.business.interfaces;

import com.l99.firsttime.httpclient.dto.dovbox.UserFull;

public interface IUserChanged {
	
	public void userInfoChanged(UserFull user);
}
