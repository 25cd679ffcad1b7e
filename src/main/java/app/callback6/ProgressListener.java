package app.callback6;

/**
 * 进度
 */

public interface ProgressListener {
    /**
     * 返回结果
     *
     * @param progress 进度
     */
    void onProgress(long progress);

    /**
     * 返回错误信息
     *
     * @param error 错误信息
     */
    void onFailure(Exception error);
}
