/*
 * Mutable animation state: two flags and a duration preset to 300.
 */
package expand.animation;

public class AnimationConfig {
    public boolean expanded;
    public boolean animating;
    public int duration = 300;
}
