/*
 * Callback that receives, as one String, whom a reply is addressed to.
 */
package ir.obvito.instafarsi.adapters.interfaces;

public interface OnReplyListener {
    void onReply(String replyTo);
}
