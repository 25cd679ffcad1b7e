/*
 * Root of the withdraw node chain; both constructors have empty bodies.
 */
package withdraw;

public class BaseWithdrawNode {
    public BaseWithdrawNode(){

    }

    public BaseWithdrawNode(int value){

    }
}
