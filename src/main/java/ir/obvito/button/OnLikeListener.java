package ir.obvito.button;

 //**** this class represent an Listener for like button
public interface OnLikeListener {
    /**
     * Each callback receives the button whose state changed.
     */
    void liked(AnimateButton likeButton);
    void unLiked(AnimateButton likeButton);
}
