package d.a;

/** Result of a push or RTC start: 0 for success, a negative code (-105, -107, -108) for a failure. */
public interface RtcCallBack {
    void onResult(int code);
}
