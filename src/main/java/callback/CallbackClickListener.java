package callback;

/**
 * Click listener of the data-binding layouts: each instance carries the source id of one view and
 * hands the click back to its binding, which picks the handler by that id.
 */
public final class CallbackClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public CallbackClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
