/*
 * Builds object pools that hand out recycled instances and create new ones when none are idle. A
 * FactoryPool wraps an androidx Pools.Pool with a Factory for misses and a Resetter applied on
 * release, and build assembles the three. threadSafe and threadSafeList supply a SynchronizedPool,
 * so acquire and release may be called from several threads. Objects that implement Poolable also
 * have their StateVerifier flipped on each acquire and release. Lists get a resetter that clears
 * them, and other types share one no-op resetter.
 */
package com.bumptech.glide.t.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * Wraps a pool so acquire never returns null: an empty pool falls back to the factory. Callers
     * must not use an object after release, because a later acquire may hand it out again.
     */
    private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {

        private final androidx.core.util.Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        @Override
        public T acquire() {
            // A null from the wrapped pool means no idle object is left, not an error.
            Object obj = pool.acquire();
            if (obj == null) {
                obj = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE))
                    Log.v("FactoryPools", "Created new " + obj.getClass());
            }
            // Poolable objects get setRecycled(false) on every acquire and setRecycled(true) on every
            // release, whether the object is fresh or reused.
            if (obj instanceof Poolable)
                ((Poolable) obj).getVerifier().setRecycled(false);
            // The cast is unchecked; it holds because the wrapped pool and the factory are both
            // typed T.
            return (T) obj;
        }

        @Override
        public boolean release(@NonNull T obj) {
            if (obj instanceof Poolable)
                ((Poolable) obj).getVerifier().setRecycled(true);
            // The resetter runs before the object re-enters the pool, so the next acquire sees it
            // reset, for example as an emptied list.
            resetter.reset(obj);
            // This returns false when the wrapped pool is full, and the object is then not kept.
            return pool.release(obj);
        }

        /**
         * All three arguments are stored as given, and none is checked here.
         */
        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {

            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public static interface Resetter<T> {

        public abstract void reset(@NonNull T t);
    }

    public static interface Factory<T> {

        /**
         * create must return a non-null object, since acquire calls getClass on it when verbose
         * logging is on and returns it as is.
         */
        public abstract T create();
    }

    public static interface Poolable {

        @NonNull
        public abstract StateVerifier getVerifier();
    }


    /**
     * A shared no-op resetter. The unchecked cast in emptyResetter() cannot fail because the
     * resetter never uses its argument.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {

        @Override
        public void reset(@NonNull Object obj) {
        }

    };

    @NonNull
    public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList(int i) {
        // SynchronizedPool throws for a size of zero or less.
        Pools.Pool<List<T>> pool = new androidx.core.util.Pools.SynchronizedPool<List<T>>(i);
        Factory<List<T>> factory = new Factory<List<T>>() {

            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }

        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {

            @Override
            public void reset(@NonNull List<T> list) {
                list.clear();
            }

        };
        // Each call makes a separate pool, so lists released to one are never handed out by
        // another.
        return build(pool, factory, resetter);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int i, @NonNull Factory<T> factory) {
        // Poolable types get the no-op resetter, so release leaves their fields as they were and
        // only the recycled flag changes.
        return build(new androidx.core.util.Pools.SynchronizedPool<T>(i), factory);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Keeps at most 20 idle lists.
        return threadSafeList(20);
    }

}
