package animation;

/**
 * The activity transition animations PatientDetailActivity uses, read from R.anim.
 */
public abstract class Animations {
    public static int from_left_in = com.ralvenex.collaboration.R.anim.from_left_in;
    public static int from_right_out = com.ralvenex.collaboration.R.anim.from_right_out;
}
