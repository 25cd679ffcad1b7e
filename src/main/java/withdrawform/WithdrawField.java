package withdrawform;

/**
 * One field of a withdraw form (record number, address, account, phone), as FontRequest's kind-2
 * constructor types it. Nothing constructs that kind and no member of this type is read, so it
 * holds none.
 */
public final class WithdrawField {
}
