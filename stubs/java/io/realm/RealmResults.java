package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's live results (stubs/, see README): the query runs again whenever the store
 * has changed since the last read, and listeners hear of each commit that changed the rows.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long evaluatedAt;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    synchronized List<E> rows() {
        long version = query.store.version;
        if (rows == null || version != evaluatedAt) {
            rows = query.evaluate();
            evaluatedAt = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates the rows as they were when iteration began, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E last() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(current.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        query.store.checkInTransaction();
        List<E> current = new ArrayList<>(rows());
        query.store.delete(current);
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // Realm throws for a null listener or on a thread without a Looper; this stub accepts
        // both, and a watch made without a Looper runs on the committing thread.
        query.store.watch(this, listener);
    }

    public void removeAllChangeListeners() {
        query.store.unwatch(this, null);
    }
}
