/*
 * Sends a POST request for fans-rank metadata and keeps the pieces of that request as fields.
 * requestFansRank first stores the given router in rankTarget. It then builds a HolaApiClient
 * around this loader and stores it in responseHandler before posting, so both are in place when
 * the request starts. The no-argument constructor also builds a quad renderer with its own corner
 * order and an OffscreenRenderer.
 */
package render;

import app.dialog.TaggedHolder;
import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.callback4.CallbackRouter;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetFansRanklParser;

public final class FansRankLoader {
    public Object rankTarget;
    public Object responseHandler;
    public int page;
    public int pageSize;
    public final Object listener;
    public Object quadRenderer;
    public Object offscreenRenderer;

    public FansRankLoader() {
        this.rankTarget = new int[1];
        this.responseHandler = new int[1];
        this.page = 0;
        this.pageSize = 0;
        this.listener = new WithdrawBaseLevel();
        QuadRenderer renderer = new WithdrawBaseLevel();
        // Each default corner (x, y) becomes (-y, -x). For example, the first vertex (-1,-1)
        // becomes (1,1) while (1,-1) stays put, so the texture is drawn reflected across the line
        // y = -x.
        renderer.vertices = new float[]{1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, -1.0f};
        this.quadRenderer = renderer;
        this.offscreenRenderer = new OffscreenRenderer();
    }

    public void requestFansRank(CallbackRouter callbackRouter) {
        this.rankTarget = callbackRouter;
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        BaseHttpRequest httpRequest = new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "users/fansrank/metadata"), taggedHolder, new GetFansRanklParser(), (BaseActivity) this.listener);
        HolaApiClient handler = new HolaApiClient(this, 2);
        this.responseHandler = handler;
        httpRequest.requestPost(handler);
    }

    /**
     * Only listener, page and pageSize are set here, so rankTarget, responseHandler and both
     * renderer fields start as null. requestFansRank fills in rankTarget and responseHandler.
     */
    public FansRankLoader(BaseActivity baseActivity, int page, int pageSize) {
        this.listener = baseActivity;
        this.page = page;
        this.pageSize = pageSize;
    }
}
