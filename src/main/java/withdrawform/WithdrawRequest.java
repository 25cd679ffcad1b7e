package withdrawform;

/**
 * A withdraw form request, as FontRequest's kind-2 constructor types it (slot primary). Nothing
 * constructs that kind and no member of this type is read, so it holds none.
 */
public final class WithdrawRequest {
}
