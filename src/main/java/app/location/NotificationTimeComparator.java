/*
 * Comparator that orders notification models by their millisecond timestamp; the raw type means
 * both arguments must be NotificationModel objects or the casts throw.
 */
package app.location;

import com.jalsazo.dvaracattlehealth.models.NotificationModel;

import java.util.Comparator;
import java.util.Objects;

public class NotificationTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            NotificationModel n1 = (NotificationModel) o1;
            NotificationModel n2 = (NotificationModel)o2;
            // Equal times give 0 and a later first argument gives 1, so sorting puts the oldest
            // first.
            if(Objects.equals(n1.timestampinmillisec, n2.timestampinmillisec))
                return 0;
            else if (n1.timestampinmillisec > n2.timestampinmillisec)
                return 1;
            else
                return -1;
        }
}
