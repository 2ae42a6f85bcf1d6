// Stand-in for Glide's StateVerifier (obfuscated com.bumptech.glide.t.l.c_2), the one type that
// the copied FactoryPools class a_2 needs: pooled objects are told when they are recycled.
package com.bumptech.glide.t.l;

public abstract class c_2 {

    /** setRecycled(boolean). */
    public abstract void a(boolean isRecycled);
}
