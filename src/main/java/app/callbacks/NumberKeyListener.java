package app.callbacks;

/**
 * Receives the dial pad's button ids (26 to 35).
 */
public interface NumberKeyListener {
    void onNumberKey(int position);
}
