package pinlock;

import com.google.gson.annotations.SerializedName;

/**
 * The services app's pin-lock settings. A lock applies only when both values are positive.
 */
public class PinLockConfig {
    @SerializedName("LockMode")
    private int lockMode;
    @SerializedName("PinLength")
    private int pinLength;

    public int getLockMode() {
        return lockMode;
    }

    public int getPinLength() {
        return pinLength;
    }
}
