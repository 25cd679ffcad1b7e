/*
 * Links BaseWithdrawNode to LeafWithdrawNode; both constructors call super(0).
 */
package withdraw;

public class MidWithdrawNode extends BaseWithdrawNode{

    public MidWithdrawNode(){
        super(0);
    }

    public MidWithdrawNode(int value){
        super(0);
    }
}
