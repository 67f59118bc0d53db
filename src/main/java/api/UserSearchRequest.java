package api;

import android.content.Context;

/**
 * Finds downline users by user name, name or mobile (UserListActivity); replies as UserListRequest.
 */
public class UserSearchRequest extends UserListRequest {

    public static UserSearchRequest instance;

    public static UserSearchRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UserSearchRequest();
        }
        instance.context = context;
        return instance;
    }
}
