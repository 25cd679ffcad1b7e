package d.a;

/** The result callback a publish start takes (SJRtcEngineManager hands it to the engine managers). */
public interface IPublishStartCallBack extends RtcCallBack {
}
