/*
 * Acts as a Kotlin predicate over withdraw form input chosen by kind: kind 0 tests for null, kind
 * 1 passes unless the field is optional and empty, and other kinds use the message's own
 * isValueCorrect.
 */
package withdraw;

import android.text.TextUtils;

import com.elbetix.domain.WithdrawMessage;

import kotlin.jvm.functions.Function1;

public final class WithdrawValidator implements Function1 {
    public final int kind;

    public WithdrawValidator(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return obj == null;
            case 1: {
                WithdrawMessage message = (WithdrawMessage) obj;
                // Example: required false with an empty value gives false, while required true or
                // any non-empty value gives true. A null getRequired() throws when it is unboxed.
                return !(!message.getRequired().booleanValue() && TextUtils.isEmpty(message.getValue()));
            }
            default:
                return ((WithdrawMessage) obj).isValueCorrect();
        }
    }
}
