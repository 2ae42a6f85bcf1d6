package com.bumptech.glide.t.l;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    /**
     * Wraps a pool so acquire never returns null: an empty pool falls back to the factory. Callers
     * must not use an object after release, because a later acquire may hand it out again.
     */
    private static final class e_2<T> implements androidx.core.util.Pools.Pool<T> {

        private final androidx.core.util.Pools.Pool<T> c;
        private final d_2<T> a;
        private final g<T> b;

        @Override
        public T acquire() {
            Object obj = c.acquire();
            if (obj == null) {
                obj = a.a();
                // 2 is Log.VERBOSE, which matches the Log.v call below.
                if (Log.isLoggable("FactoryPools", 2))
                    Log.v("FactoryPools", "Created new " + obj.getClass());
            }
            // f_2 objects get d().a(false) on every acquire and d().a(true) on every release,
            // whether the object is fresh or reused.
            if (obj instanceof f_2)
                ((f_2) obj).d().a(false);
            return (T) obj;
        }

        @Override
        public boolean release(@NonNull T obj) {
            if (obj instanceof f_2)
                ((f_2) obj).d().a(true);
            // The resetter runs before the object re-enters the pool, so the next acquire sees it
            // reset, for example as an emptied list.
            b.a(obj);
            // This returns false when the wrapped pool is full, and the object is then not kept.
            return c.release(obj);
        }

        e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g<T> resetter) {

            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }
    }

    public static interface g<T> {

        public abstract void a(@NonNull T t);
    }

    public static interface d_2<T> {

        public abstract T a();
    }

    public static interface f_2 {

        @NonNull
        public abstract c_2 d();
    }


    /**
     * A shared no-op resetter. The unchecked cast in a() cannot fail because the resetter never
     * uses its argument.
     */
    private static final g<Object> a = new g<Object>() {

        @Override
        public void a(@NonNull Object obj) {
        }

    };

    @NonNull
    public static <T> androidx.core.util.Pools.Pool<List<T>> a(int i) {
        // SynchronizedPool throws for a size of zero or less.
        Pools.Pool<List<T>> pool = new androidx.core.util.Pools.SynchronizedPool<List<T>>(i);
        d_2<List<T>> factory = new d_2<List<T>>() {

            @Override
            @NonNull
            public List<T> a() {
                return new ArrayList<>();
            }

        };
        g<List<T>> resetter = new g<List<T>>() {

            @Override
            public void a(@NonNull List<T> list) {
                list.clear();
            }

        };
        return a(pool, factory, resetter);
    }

    @NonNull
    public static <T extends f_2> Pools.Pool<T> a(int i, @NonNull d_2<T> factory) {
        return a(new androidx.core.util.Pools.SynchronizedPool<T>(i), factory);
    }

    @NonNull
    private static <T extends f_2> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
        return a(pool, factory, a());
    }

    @NonNull
    private static <T> Pools.Pool<T> a(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @NonNull
    private static <T> g<T> a() {
        return (g<T>) a;
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> b() {
        // Keeps at most 20 idle lists.
        return a(20);
    }

}
