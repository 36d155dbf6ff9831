package app.common;

/** One value in a singly linked list. The constructor's arguments are the creator's tags. */
public final class LinkedHolder {
    public LinkedHolder next;
    public Object value;

    public LinkedHolder(int id, boolean flag) {
    }
}
