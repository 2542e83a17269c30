/*
 * Plain mutable pair of a view group and an integer offset.
 */
package expand.animation;

import android.view.ViewGroup;

public class ContainerInfo {
     public ViewGroup container;
     public int offset;
}
