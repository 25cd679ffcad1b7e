package app.task;

import com.bumptech.glide.request.transition.Transition;

/**
 * Target of an asynchronous image load: receives the loaded resource, with the transition the
 * load asks for.
 */
public abstract class TaskCallback {
    public abstract void onResourceReady(Object resource, Transition transition);
}
