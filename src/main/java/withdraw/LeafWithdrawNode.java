/*
 * Bottom of the withdraw node chain; both constructors call super(0).
 */
package withdraw;

public class LeafWithdrawNode extends MidWithdrawNode {
    public LeafWithdrawNode() {
        super(0);
    }

    public LeafWithdrawNode(int value) {
        super(0);
    }
}
