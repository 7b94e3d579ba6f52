package reward;

/**
 * Receives the button id once the remote screen has decided that its key may be sent.
 */
public interface RewardListener {
    void grantReward(int viewId);
}
