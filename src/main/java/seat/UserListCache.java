package seat;

import java.util.HashSet;
import java.util.Set;

/**
 * The users already seated in the voice room's seat list, for the whole process.
 */
public final class UserListCache {
    private static final UserListCache INSTANCE = new UserListCache();

    public final Set<Integer> userIds = new HashSet<>();

    private UserListCache() {
    }

    public static UserListCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(int userId) {
        return userIds.contains(userId);
    }
}
