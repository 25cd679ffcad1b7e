package app.render;

/** Listener the remote-user GL views take (setLivingStartListener); it declares no callbacks. */
public interface LivingStartListener {
}
