// Stand-in for Glide's StateVerifier, the one type that the copied FactoryPools class needs: pooled
// objects are told when they are recycled. Glide's own StateVerifier can't serve here, as its
// setRecycled is open only to its own package.
package com.bumptech.glide.t.l;

public abstract class StateVerifier {

    public abstract void setRecycled(boolean isRecycled);
}
