package app.callback3;

import com.elbetix.domain.WithdrawMessage;

import kotlin.jvm.functions.Function1;

/**
 * Marks required messages that have not been edited yet as edited.
 */
public final class RequiredValueFilter implements Function1 {

    /**
     * Changes only required messages not yet edited; all others are left as they are. The result
     * is always null.
     */
    @Override
    public final Object invoke(Object obj) {
        WithdrawMessage withdrawMessage = (WithdrawMessage) obj;
        if (withdrawMessage.getRequired() && !withdrawMessage.isValueEdited()) {
            withdrawMessage.setValueEdited(true);
            return null;
        }
        return null;
    }
}
