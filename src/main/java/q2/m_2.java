package q2;

/**
 * Hex digits and the shared SHA-256 hex buffer (Glide's Util as R8 left it, used by
 * MultiModeHandler mode 9).
 */
public final class m_2 {

    public static final char[] a = "0123456789abcdef".toCharArray();
    public static final char[] b = new char[64];

    private m_2() {
    }
}
