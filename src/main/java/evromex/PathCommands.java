package evromex;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The command letters of the path data the shapes use (absolute upper case, relative lower case).
 */
public final class PathCommands {
    public static final Set<String> commands = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "M", "L", "H", "V", "C", "S", "Q", "T", "R", "A", "Z",
            "m", "l", "h", "v", "c", "s", "q", "t", "r", "a", "z")));

    private PathCommands() {
    }
}
