/*
 * Serializable snapshot of an unfinished post: text, file paths, tagged users, pin media types, a
 * permission code and a time.
 */
package unnamed;

import com.l99.firsttime.httpclient.dto.dovbox.PinMediaType;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishDraft implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public static final String KEY = "com.l99.designer.app.PublisDump";
    
    public final String content;
    public final ArrayList<String> files;
    public final ArrayList<NYXUser> mUsers;
    public final List<PinMediaType> mPinTypes;
    public final int mPermission;
    public final long time;
    
    
    public PublishDraft(String content, ArrayList<String> files, ArrayList<NYXUser> users,
            List<PinMediaType> pinType, int permission, long time) {
        this.content = content;
        // The lists are kept by reference, not copied, so later changes the caller makes to them
        // show up in the draft; serializing needs the pin-type list and its elements, and NYXUser,
        // to be serializable.
        this.files = files;
        this.mUsers = users;
        this.mPinTypes = pinType;
        this.mPermission = permission;
        this.time = time;
    }
}
