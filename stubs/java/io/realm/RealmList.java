package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's list (stubs/, see README): a plain list; the store sets store when the
 * list becomes a managed row's field.
 */
public class RealmList<E> extends ArrayList<E> {

    /**
     * Adding or removing elements of a managed list is not checked against a write transaction in
     * this stub; Realm's managed lists throw when changed outside one.
     */
    transient RealmStore store;

    public RealmList() {
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    public boolean isManaged() {
        return store != null;
    }

    /**
     * As Realm's own list prints itself: model elements by identity, never through their toString,
     * so models that link each other (a route's dispatches and their route) print without looping.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(isManaged() ? "RealmList<" : "RealmList<?");
        if (isManaged() && !isEmpty()) {
            sb.append(get(0).getClass().getSimpleName());
        }
        sb.append(">@[");
        for (int i = 0; i < size(); i++) {
            E value = get(i);
            sb.append(value instanceof RealmModel ? String.valueOf(System.identityHashCode(value)) : String.valueOf(value));
            if (i < size() - 1) {
                sb.append(',');
            }
        }
        return sb.append(']').toString();
    }

    /** Deletes every element's row from the store; the list ends empty. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.checkInTransaction();
        boolean any = !isEmpty();
        store.delete(new ArrayList<>(this));
        clear();
        return any;
    }
}
