package app.view;

/**
 * Link of a singly linked queue; next is the node queued after this one.
 */
public final class QueueNode {
    public QueueNode next;
}
