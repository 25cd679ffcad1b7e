package render;

/**
 * The on-screen textured quad: QuadRenderer with its default vertex set (FansRankLoader replaces
 * the vertices to flip it before init()). OffscreenRenderer is the variant that draws into a
 * framebuffer.
 */
public final class WithdrawBaseLevel extends QuadRenderer {
}
