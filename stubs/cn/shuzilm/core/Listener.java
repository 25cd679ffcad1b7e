// Stand-in for the shuzilm device-ID SDK (cn.shuzilm.core; native, not served): receives an answer.
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
