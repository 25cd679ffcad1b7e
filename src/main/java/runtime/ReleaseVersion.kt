/*
 * Packed integer version: comparison and equality use the integer directly, and toString prints
 * bits 16–23, 8–15 and 0–7 as dotted decimals.
 */
package runtime

class ReleaseVersion : Comparable<ReleaseVersion> {
    val version = 0x00020200

    override fun compareTo(other: ReleaseVersion) = version - other.version
    override fun equals(other: Any?) = version == (other as? ReleaseVersion)?.version
    override fun hashCode() = version
    override fun toString() = "${version shr 0x10 and 0xFF}.${version shr 0x08 and 0xFF}.${version and 0xFF}"

    companion object {
        @JvmField
        val current = ReleaseVersion()
    }
}
