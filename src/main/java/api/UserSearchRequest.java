/*
 * Takes its sending and reply handling from UserListRequest. Its own static instance field hides
 * the parent's, so the two classes keep separate shared instances.
 */
package api;

import android.content.Context;

/** Finds downline users by user id or name (searchUserUrl, UserListActivity); replies as UserListRequest. */
public class UserSearchRequest extends UserListRequest {
    public static UserSearchRequest instance;

    public UserSearchRequest(Context context) {
        super(context);
    }

    public static UserSearchRequest getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserSearchRequest(context);
        }
        return instance;
    }
}
