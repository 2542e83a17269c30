/*
 * Gson type token that captures the generic type ArrayList of DynamicFormModel so a JSON array can
 * be parsed into it; the constructor ignores its argument.
 */
package app.callbacks;

import com.google.gson.reflect.TypeToken;
import com.jalsazo.dvaracattlehealth.activity.NotificationDetailsPageActivity;
import com.jalsazo.dvaracattlehealth.models.DynamicFormModel;

import java.util.ArrayList;

public class DynamicFormListTypeToken extends TypeToken<ArrayList<DynamicFormModel>> {
  public DynamicFormListTypeToken(NotificationDetailsPageActivity notificationDetailsPageActivity) {
  }
}
